// Stand-in for the UC game SDK (not served).
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {

	void callback(int statuscode, T data);
}

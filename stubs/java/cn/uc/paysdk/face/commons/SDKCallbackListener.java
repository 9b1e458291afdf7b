// Stand-in for the UC pay SDK (not served).
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {

	void onSuccessful(int code, Response response);

	void onErrorResponse(SDKError error);
}

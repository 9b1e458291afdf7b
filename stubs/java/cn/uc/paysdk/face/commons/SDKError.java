// Stand-in for the UC pay SDK (not served).
package cn.uc.paysdk.face.commons;

public class SDKError extends Exception {

	public SDKError(String message) {
		super(message);
	}
}

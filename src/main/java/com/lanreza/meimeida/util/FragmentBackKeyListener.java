package com.lanreza.meimeida.util;

/**
 * Callback for a back-key press, handled by the receiver.
 */
public interface FragmentBackKeyListener {
	/**
	 * 백키 이벤트 콜백
	 */
	public void doBack();
}

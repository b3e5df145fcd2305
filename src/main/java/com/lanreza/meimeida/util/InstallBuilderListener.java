package com.lanreza.meimeida.util;

/**
 * Receives the outcome code of one InstallBuilder run.
 */
public interface InstallBuilderListener {
    public void onInstallStateResult(int resultCode);   // 8000 : cancel or download failed
                                                        // 1000 : success
}

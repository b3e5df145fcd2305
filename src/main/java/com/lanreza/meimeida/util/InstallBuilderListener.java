package com.lanreza.meimeida.util;

public interface InstallBuilderListener {
    public void onInstallStateResult(int resultCode);   // 8000 : cancel
                                                        // 1000 : success
}

/*
 * Callbacks reporting whether the user agreed, declined, or had already agreed.
 */
package com.game.privacygreement;

/**
 * 隐私协议监听(同意、不同意、已同意)
 */
public  interface GamePrivacyagreementListen{
    public void   onClickConfirm();
    public void   onClickCancel();
    public void   onAlreadyConfirm();
}

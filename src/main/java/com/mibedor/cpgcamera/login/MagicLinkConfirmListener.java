/*
 * OK in the forgot-password dialog: clears stored cookies for the activity, then requests a
 * sign-in link. The link is for the email held in SessionManager, i.e. the last saved value,
 * reached through owner.owner.
 */
package com.mibedor.cpgcamera.login;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.API.volley.cookies.CookiesSessionManager;
import com.mibedor.cpgcamera.API.volley.magicLink.MagicLinkUtils;
import com.mibedor.cpgcamera.managers.SessionManager;

class MagicLinkConfirmListener implements DialogInterface.OnClickListener {
    final ForgotPasswordClickListener owner;

    MagicLinkConfirmListener(ForgotPasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CookiesSessionManager.FlushCookies(owner.owner.getActivity());
        MagicLinkUtils.requestMagicLink(owner.owner.getActivity(), SessionManager.User.EMAIL);
    }
}

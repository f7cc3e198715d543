// Stand-in for com.google.android.gms.appinvite.AppInviteInvitation of Google Play services App Invites
// (discontinued, not served by any registry): its IntentBuilder builds the invite intent for Play services.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {

    public static final class IntentBuilder {
        private final Intent intent = new Intent("com.google.android.gms.appinvite.ACTION_APP_INVITE")
                .setPackage("com.google.android.gms");

        public IntentBuilder(CharSequence title) {
            intent.putExtra("com.google.android.gms.appinvite.TITLE", title);
        }

        /**
         * The message length is not checked in this stub, unlike Play services, whose
         * IntentBuilder rejects a message over 100 characters with an IllegalArgumentException.
         */
        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra("com.google.android.gms.appinvite.MESSAGE", message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            intent.putExtra("com.google.android.gms.appinvite.DEEP_LINK", deepLink);
            return this;
        }

        public IntentBuilder setCallToActionText(CharSequence text) {
            intent.putExtra("com.google.android.gms.appinvite.BUTTON_TEXT", text);
            return this;
        }

        public IntentBuilder setEmailHtmlContent(String html) {
            intent.putExtra("com.google.android.gms.appinvite.EMAIL_CONTENT", html);
            return this;
        }

        public IntentBuilder setEmailSubject(String subject) {
            intent.putExtra("com.google.android.gms.appinvite.EMAIL_SUBJECT", subject);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}

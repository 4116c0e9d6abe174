/*
 * Exposes one integer constant; the private constructor blocks creating instances.
 */
package com.google.firebase.messaging;

public final class R$string
{
    
    public static final int fcm_fallback_notification_channel_label = 2131624013;

    private R$string()
    {
    }
}

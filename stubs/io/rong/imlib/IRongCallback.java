/*
 * Stand-in for the IM SDK's send callbacks (not served): onAttached once the message is taken,
 * then onSuccess when the server stored it or onError.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}

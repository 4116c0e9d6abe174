/*
 * Callback that receives the attachment the user tapped in the message list.
 */
package jp.co.velrevo.fleekform.ui;

import jp.co.velrevo.fleekform.model.Attachment;

import org.jetbrains.annotations.NotNull;

/**
 * 添付ファイルクリック用のインタフェース
 *
 */
public interface MessageClickListener {
    void onMessageClick(@NotNull Attachment message);
}

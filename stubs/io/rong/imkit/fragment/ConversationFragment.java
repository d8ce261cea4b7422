/*
 * Stand-in for the IM SDK's conversation screen (not served): the messages of the conversation
 * named by the hosting activity's data URI (rong://<package>/conversation/<type>?targetId=),
 * oldest first, each drawn by the item provider registered for its content (received on the
 * left with the sender's portrait, sent on the right), and the RongExtension input bar below.
 * Clicks go to the registered ConversationClickListener first, then to the provider.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment implements RongIMClient.Watcher {

    private final List<UIMessage> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private ListView listView;
    private RongExtension extension;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equals(String.valueOf(uri.getLastPathSegment()).toLowerCase(Locale.US))) {
                    type = t;
                }
            }
        }
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context);
        extension.bind(this, type, targetId);
        root.addView(extension);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addWatcher(this);
        RongIMClient.getInstance().setViewing(targetId);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().removeWatcher(this);
        RongIMClient.getInstance().setViewing(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    @Override
    public void onChanged(Message message) {
        if (isAdded() && (message == null || message.getTargetId().equals(targetId))) {
            refresh();
        }
    }

    public String getTargetId() {
        return targetId;
    }

    public RongExtension getRongExtension() {
        return extension;
    }

    /** The messages shown now. */
    public List<UIMessage> getMessages() {
        return new ArrayList<>(items);
    }

    private void refresh() {
        items.clear();
        if (targetId != null) {
            for (Message message : RongIMClient.getInstance().getHistoryMessages(targetId)) {
                items.add(new UIMessage(message));
            }
        }
        adapter.notifyDataSetChanged();
        if (!items.isEmpty()) {
            listView.setSelection(items.size() - 1);
        }
    }

    private final class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            final UIMessage item = items.get(position);
            final Message message = item.getMessage();
            final MessageContent content = message.getContent();
            final IContainerItemProvider.MessageProvider<MessageContent> provider = RongIM.getMessageTemplate(content);
            boolean received = message.getMessageDirection() == Message.MessageDirection.RECEIVE;

            LinearLayout row = new LinearLayout(context);
            int pad = (int) (8 * density);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(received ? Gravity.START : Gravity.END);
            if (received) {
                final UserInfo user = RongIM.getInstance().getUserInfo(message.getSenderUserId());
                AsyncImageView portrait = new AsyncImageView(context);
                portrait.setBackgroundColor(0xFFDDDDDD);
                portrait.setAvatar(user == null || user.getPortraitUri() == null ? null : user.getPortraitUri().toString(), 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density));
                params.rightMargin = pad;
                row.addView(portrait, params);
                portrait.setOnClickListener(v -> {
                    RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                    if (listener != null) {
                        listener.onUserPortraitClick(getContext(), type, user, message.getSenderUserId());
                    }
                });
                portrait.setOnLongClickListener(v -> {
                    RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                    return listener != null && listener.onUserPortraitLongClick(getContext(), type, user, message.getSenderUserId());
                });
            }
            if (provider == null) {
                return row;
            }
            View view = provider.newView(context, row);
            provider.bindView(view, position, content, item);
            row.addView(view);
            view.setOnClickListener(v -> {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener == null || !listener.onMessageClick(getContext(), v, message)) {
                    provider.onItemClick(v, position, content, item);
                }
            });
            view.setOnLongClickListener(v -> {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                return listener != null && listener.onMessageLongClick(getContext(), v, message);
            });
            return row;
        }
    }
}

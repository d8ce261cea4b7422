/*
 * Stand-in for the IM SDK's conversation list screen (not served): the connected user's
 * conversations that hold messages, newest first, each with portrait and title from the user
 * info cache (else the target id), the latest message's summary (from its item provider), time
 * and unread count. Clicks go to the registered ConversationListBehaviorListener first; an
 * unhandled item click opens the conversation. setUri's query names the conversation types to
 * list ("<type>=false": not aggregated, the only display made here).
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment implements RongIMClient.Watcher {

    private Uri uri;
    private final List<UIConversation> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private ListView listView;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        root.addView(listView);
        TextView empty = new TextView(context);
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty);
        listView.setEmptyView(empty);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addWatcher(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().removeWatcher(this);
    }

    @Override
    public void onChanged(Message message) {
        if (isAdded()) {
            refresh();
        }
    }

    /** The rows shown now. */
    public List<UIConversation> getConversations() {
        return new ArrayList<>(items);
    }

    private boolean listed(Conversation.ConversationType type) {
        // Only the parameter's presence is checked in this stub, so "true" lists the type the same
        // way as "false"; in the SDK, "true" folds all conversations of that type into one
        // aggregated row.
        return uri == null || uri.getQueryParameter(type.getName()) != null;
    }

    private void refresh() {
        items.clear();
        for (Conversation conversation : RongIMClient.getInstance().getConversations()) {
            if (!listed(conversation.getConversationType())) {
                continue;
            }
            String targetId = conversation.getTargetId();
            UserInfo user = RongIM.getInstance().getUserInfo(targetId);
            MessageContent content = conversation.getLatestMessage().getContent();
            IContainerItemProvider.MessageProvider<MessageContent> provider = RongIM.getMessageTemplate(content);
            CharSequence summary = provider == null ? "" : provider.getContentSummary(getContext(), content);
            items.add(new UIConversation(conversation,
                    user != null && user.getName() != null ? user.getName() : targetId,
                    user == null ? null : user.getPortraitUri(), summary));
        }
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(View view, UIConversation item) {
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        if (listener == null || !listener.onConversationClick(getContext(), view, item)) {
            RongIM.getInstance().startConversation(getContext(), item.getConversationType(),
                    item.getConversationTargetId(), item.getUIConversationTitle(), null);
        }
    }

    private final class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public UIConversation getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            final UIConversation item = items.get(position);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (10 * density);
            row.setPadding(pad, pad, pad, pad);

            AsyncImageView portrait = new AsyncImageView(context);
            portrait.setBackgroundColor(0xFFDDDDDD);
            portrait.setAvatar(item.getIconUrl() == null ? null : item.getIconUrl().toString(), 0);
            row.addView(portrait, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            TextView title = new TextView(context);
            title.setText(item.getUIConversationTitle());
            title.setTextSize(16);
            texts.addView(title);
            TextView summary = new TextView(context);
            summary.setText(item.getConversationContent());
            summary.setSingleLine(true);
            texts.addView(summary);
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            TextView time = new TextView(context);
            time.setText(DateUtils.formatDateTime(context, item.getUIConversationTime(),
                    DateUtils.isToday(item.getUIConversationTime()) ? DateUtils.FORMAT_SHOW_TIME : DateUtils.FORMAT_SHOW_DATE));
            side.addView(time);
            if (item.getUnReadMessageCount() > 0) {
                TextView unread = new TextView(context);
                unread.setText(String.valueOf(item.getUnReadMessageCount()));
                unread.setTextColor(0xFFFFFFFF);
                unread.setBackgroundColor(0xFFE53935);
                unread.setPadding(pad / 2, 0, pad / 2, 0);
                side.addView(unread);
            }
            row.addView(side);

            row.setOnClickListener(v -> onItemClick(v, item));
            row.setOnLongClickListener(v -> {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return listener != null && listener.onConversationLongClick(getContext(), v, item);
            });
            portrait.setOnClickListener(v -> {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener != null) {
                    listener.onConversationPortraitClick(getContext(), item.getConversationType(), item.getConversationTargetId());
                }
            });
            portrait.setOnLongClickListener(v -> {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return listener != null && listener.onConversationPortraitLongClick(getContext(),
                        item.getConversationType(), item.getConversationTargetId());
            });
            return row;
        }
    }
}

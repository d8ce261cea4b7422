/*
 * Lists search keywords as grid cells; tapping one leaves the search screen and opens the main
 * screen's market page filtered by that keyword. Binding sets the keyword text and a click
 * listener that calls showInMarket. showInMarket is static and relies only on the context passed
 * to it and on ActivityStack, not on adapter state.
 */
package com.x.mainui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.x.base.ActivityStack;
import com.x.base.baseui.BaseFragmentActivity;
import com.x.commonui.CommonuiResources;
import com.x.mainui.MainUiResources;
import com.x.mainui.activity.MainActivity;
import com.x.network.model.SearchModel;
import com.x.util.DisplayUtil;

import java.util.List;

public class SearchKeywordAdapter extends RecyclerView.Adapter
{
    private View itemView;
    private Context context;
    private List<SearchModel.KeywordData> keywords;

    public SearchKeywordAdapter(Context context, List<SearchModel.KeywordData> keywords)
    {
        this.context = context;
        this.keywords = keywords;
    }

    public KeywordViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType)
    {
        // With a null parent, the layout params of the item layout's root are not applied; the
        // holder sets grid layout params on the keyword view instead.
        itemView = LayoutInflater.from(context).inflate(CommonuiResources.layout.commonui_twolevel_recycleright_item, null);
        return new KeywordViewHolder(itemView);
    }

    public void bindItemViewHolder(KeywordViewHolder keywordViewHolder, final int position)
    {
        keywordViewHolder.keywordView.setText(keywords.get(position).keyword);

        keywordViewHolder.keywordView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the keyword at the position captured when the row was bound, from the
                // shared list.
                showInMarket(context, keywords.get(position));
            }
        });
    }

    /** Leaves the search screen and filters the main screen's market page by the keyword data. */
    public static void showInMarket(Context context, SearchModel.KeywordData keyword)
    {
        ((BaseFragmentActivity) context).handleBackKey();

        // After handleBackKey, the stack's current activity has to be a MainActivity, or this cast
        // throws ClassCastException, so the back handling must run first.
        MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().getCurrentActivity();
        // Page 1 of the pager and the bottom navigation item with id second are switched together,
        // and the keyword is stored on the activity between the two steps.
        mainActivity.getViewPager().setCurrentItem(1);
        mainActivity.setKeywordData(keyword);
        mainActivity.getBottomNavigation().setSelectedItemId(MainUiResources.Id.second);
    }

    @Override
    public int getItemCount()
    {
        return keywords == null ? 0 : keywords.size();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        bindItemViewHolder((KeywordViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return createItemViewHolder(viewGroup, viewType);
    }

    class KeywordViewHolder extends RecyclerView.ViewHolder
    {
        TextView keywordView;

        public KeywordViewHolder(View itemView)
        {
            super(itemView);

            keywordView = itemView.findViewById(CommonuiResources.id.commonui_textview_gridview_tv);

            // The keyword view gets new wrap-content grid params, then a bottom margin of 11 dp
            // converted to pixels for this context; the cast on the next line holds because these
            // params were just set.
            GridLayoutManager.LayoutParams glp = new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.WRAP_CONTENT, GridLayoutManager.LayoutParams.WRAP_CONTENT);
            keywordView.setLayoutParams(glp);
            ((GridLayoutManager.LayoutParams) keywordView.getLayoutParams()).setMargins(0, 0, 0, DisplayUtil.dp2px(context, 11.0F));
        }
    }
}

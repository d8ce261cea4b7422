/*
 * Base for screens with a shared title bar. onCreate sets a fixed layout that holds the bar and a
 * content container, looks up the bar's views, and inflates the subclass's getContentLayoutId
 * layout into the container. It then pushes the bar down by the status bar height plus 12 dp,
 * because the parent activity lets content draw under the status bar. The setters for the title,
 * right image and right text change only views that are already VISIBLE, so callers set the
 * visibility first. onRightImgClick and onRightTextClick do nothing until a subclass overrides
 * them.
 */
package com.x.base.baseui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.base.ActivityStack;
import com.x.base.ResourceIds;

public abstract class BaseTitleActivity extends BaseFragmentActivity {

    protected RelativeLayout titleLayout;
    protected ImageView backImage;
    protected TextView titleText;
    protected ImageView rightImage;
    protected TextView rightText;
    protected LinearLayout contentLayout;
    protected View contentView;
    // 获取状态栏的高度
    private static float getStatusBarHeight(Context context) {
        float statusBarHeight = 0;
        // Looks up the platform dimension by name. A result of 0 means it was not found, and the
        // height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimension(resourceId);
        }
        return statusBarHeight;
    }

    // dp 转 px
    private static int dpToPx(Context pContext, float pDpValue) {
        float scale = pContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5 rather than 4.
        return (int) (pDpValue * scale + 0.5f);
    }

    // 设置TitleLayout top margin
    private static void setTitleLayoutTopMargin(Context pContext, RelativeLayout pTitleLayout, int pDpTopMargin) {
        float statusBarHeight = getStatusBarHeight(pContext);

        // The cast requires the title layout's parent to be a RelativeLayout. Any other parent
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams
                = (RelativeLayout.LayoutParams) pTitleLayout.getLayoutParams();

        // Example: a 72 px status bar with 12 dp at density 3 gives a top margin of 72 + 36 = 108
        // px. Editing the params in place is enough because this runs in onCreate, before the
        // first layout pass.
        layoutParams.setMargins(0, (int)statusBarHeight + dpToPx(pContext, pDpTopMargin), 0, 0);

    }
    // 内容区域的布局资源id
    public abstract int getContentLayoutId();

    /**
     * Calls are silently ignored while the image is GONE or INVISIBLE. The same rule holds for
     * setTitle and setRightText.
     */
    public void setRightImage(int resId){
        if(rightImage.getVisibility()==View.VISIBLE)
            rightImage.setImageResource(resId);
    }
    public void setTitle(String title){
        if(titleText.getVisibility()==View.VISIBLE)
            titleText.setText(title);
    }
    public void setRightImageVisibility(int visibility){
        rightImage.setVisibility(visibility);
    }

    public void setRightText(String text){
        if(rightText.getVisibility()==View.VISIBLE)
            rightText.setText(text);
    }

    public void setRightTextVisibility(int visibility){
        rightText.setVisibility(visibility);
    }

    public void setBackVisibility(int visibility){
        backImage.setVisibility(visibility);
    }

    /**
     * T is inferred from the assignment target. A wrong target type fails with ClassCastException
     * at the caller, not here.
     */
    public <T extends View> T findView(int id){
        return this.findViewById(id);
    }

    /**
     * Searches only the inflated content subtree, and contentView is non-null only after onCreate.
     */
    public <T extends View> T findContentView(int id){
        return this.contentView.findViewById(id);
    }

    /**
     * Does the same as handleBackKey: it finishes the top entry of ActivityStack.
     */
    public void onBackClick(View v){
        ActivityStack.getInstance().finishTop();
    }
    public void onRightImgClick(View v){}
    public void onRightTextClick(View v){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.base_title_activity);
        titleLayout = findView(ResourceIds.id.base_title_layout);
        backImage = findView(ResourceIds.id.base_title_back);
        titleText  = findView(ResourceIds.id.base_title_text);
        rightImage = findView(ResourceIds.id.base_title_right_img);
        rightText = findView(ResourceIds.id.base_title_right_text);
        contentLayout = findView(ResourceIds.id.base_title_content_layout);
        // Inflated against its container (not attached), so the content root's layout_* apply.
        contentView = LayoutInflater.from(this).inflate(getContentLayoutId(),contentLayout,false);
        contentLayout.addView(contentView);
        // The 12 dp is added on top of the status bar height.
        setTitleLayoutTopMargin(this,titleLayout,12);
    }


}

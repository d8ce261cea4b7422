/*
 * Lets a user fill in and submit a sell (供应) or buy (采购) publication. The publication is either
 * new or, when sell_id or buy_id comes in the intent, loaded from the server for editing. onCreate
 * settles the mode and unit codes, initViews binds the reused row layouts, and initData relabels
 * and hides rows for that mode before loadSellDetail or loadBuyDetail fill them in. Choices made
 * in popups, pickers and the price and quantity inputs are kept in fields and shown in labels, and
 * most changes rebuild the title through updateTitle. Photos from the camera, the gallery or
 * loaded URLs go into both photoContainer and photoFiles, which submitPublish sends as multipart
 * parts with the form through RxJava calls observed on the main thread.
 */
package com.x.mainui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.x.base.AppData;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.commonui.selector.CategoryListener;
import com.x.commonui.selector.DiffLevelCategoryManager;
import com.x.commonui.selector.ProvinceCityCountyManager;
import com.x.commonui.view.CloseiconImageView;
import com.x.commonui.view.CommonDialog;
import com.x.commonui.view.PickerView;
import com.x.commonui.view.RadioTitlePopup;
import com.x.commonui.view.ShangqingTimeRadioLayout;
import com.x.mainui.R;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.BuyDetailModel;
import com.x.network.model.SellDetailModel;
import com.x.network.model.UserFabuNumAndUnitModel;
import com.x.util.ApkUtil;
import com.x.util.BitmapUtil;
import com.x.util.DateUtil;
import com.x.util.DisplayUtil;
import com.x.util.MediaUtils;
import com.x.util.PrefUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发布界面
 */
@Route(path = "/mainui/FabuActivity")
public class FabuActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * 添加图片
     */
    private CloseiconImageView addPhotoButton;
    /**
     * 存放添加的图片
     */
    private LinearLayout photoContainer;

    /**
     * 品类
     */
    private RelativeLayout categoryItem;
    /**
     * 品种
     */
    private RelativeLayout varietyItem;
    /**
     * 单价 or 采购数量
     */
    private RelativeLayout priceItem;
    /**
     * 起批数量 or 期望产地
     */
    private RelativeLayout supplyMinWeightItem;
    /**
     * Buy-only row for the expected origin. initData hides it in sell mode and shows
     * supplyMinWeightItem instead, and its click opens the province, city and county menu of
     * expectedOriginPicker.
     */
    private RelativeLayout expectedOriginItem;
    /**
     * 供应数量 or 期望供货商家类型
     */
    private RelativeLayout supplyQuantityItem;
    /**
     * Buy-only row for the expected supplier type. In sell mode supplyQuantityItem is shown in its
     * place, and its click opens a radio list built from supplierTypes.
     */
    private RelativeLayout supplierTypeItem;
    /**
     * 供货时间 or 收货时间
     */
    private RelativeLayout deliveryTimeItem;
    /**
     * 每箱/每件净重
     */
    private RelativeLayout boxWeightItem;
    /**
     * 其他要求/商情描述
     */
    private TextView moreTitleLabel;

    /**
     * Its click reaches onClick, which for a new entry first asks the server for the user's
     * publish count before submitPublish runs.
     */
    private TextView submitButton;

    /**
     * Each label here is found inside one of the reused row layouts in initViews, and initData
     * rewrites its text for the current mode, so the same view reads 商品单价 when selling and 采购数量
     * when buying.
     */
    private TextView categoryLabel;
    private TextView varietyLabel;
    private TextView priceLabel;
    private TextView minWeightLabel;
    private TextView expectedOriginLabel;
    private TextView supplyQuantityLabel;
    private TextView supplierTypeLabel;
    private TextView deliveryTimeLabel;
    private TextView boxWeightLabel;

    /**
     * categoryValue, varietyValue and deliveryTimeValue also act as state: updateTitle compares
     * their text with the placeholders 选择品类, 全部 and 选择时间 to decide whether a part is left out of
     * the title.
     */
    private TextView categoryValue;
    private TextView varietyValue;
    /**
     * Price unit dropdown, made visible only in sell mode. Picking from it sets priceUnitType and
     * weightUnitType together and copies the unit into the minimum-order and quantity labels.
     */
    private TextView priceUnitValue;
    /**
     * In sell mode this holds the unit price, in buy mode the purchase quantity. submitPublish
     * parses it as a double in both cases, and TitleSyncWatcher rebuilds the title on each edit.
     */
    private EditText priceInput;
    /**
     * Shares priceItem with priceUnitValue. When selling, it shows the first two characters of the
     * price-unit setting as plain text; when buying, setupWeightUnitDropdown turns it into the
     * unit dropdown for the purchase quantity.
     */
    private TextView weightUnitValue;
    private EditText minimumWeightInput;
    private TextView expectedOriginValue;
    private TextView quantityUnitValue;
    private EditText quantityInput;
    private TextView supplierTypeValue;
    private TextView deliveryTimeValue;
    private TextView supplyUnitValue;
    private TextView boxWeightUnitValue;
    private EditText boxWeightInput;

    private EditText descriptionInput;
    private EditText titleInput;

    /**
     * Required-field markers whose visibility initData sets by mode. The code makes only titleStar
     * and moreTitleStar visible, and only in sell mode.
     */
    private ImageView titleStar;
    private ImageView minWeightStar;
    private ImageView expectedOriginStar;
    private ImageView quantityStar;
    private ImageView supplierTypeStar;
    private ImageView deliveryTimeStar;
    private ImageView boxWeightStar;
    private ImageView moreTitleStar;

    /**
     * Shared by every popup the activity opens: category, variety, origin, supplier type and both
     * unit dropdowns. Each opening reassigns it, and each selection callback dismisses whatever it
     * refers to at that moment, so only the latest popup is tracked.
     */
    private RadioTitlePopup dropdownPopup;
    /**
     * Wraps the box-weight row. It is shown only while the price unit is 箱 or 件, and submitPublish
     * sends 0.0 as box weight when the input is not numeric.
     */
    private LinearLayout boxWeightLayout;

    /**
     * Holds the first-level, Pinzhong and selected codes. They are seeded from the intent in
     * initData, overwritten by loaded details and read by submitPublish, whose validation requires
     * a numeric Pinzhong code.
     */
    private DiffLevelCategoryManager categoryPicker;
    // 选择完期望产地后的内容
    private ProvinceCityCountyManager expectedOriginPicker;


    /**
     * 上传创建的文件
     */
    private List<File> photoFiles = new ArrayList<>();
    /**
     * Target file of a camera shot, created fresh in showPhotoChooser before the camera starts and
     * read by onActivityResult for request code 0. The branch for a returned content Uri replaces
     * it with the file that Uri resolves to.
     */
    private File photoFile;
    /**
     * This is the last Uri from the camera or gallery. addPhotoView resolves it when usesFileUri is
     * false.
     */
    private Uri photoUri;

    /**
     * 为true时直接使用文件，否则从photoUri取文件
     */
    private boolean usesFileUri = false;


    /**
     * 是否为发供应
     */
    private boolean isSellPublish = true;


    /**
     * 期望供货商类型
     */
    private List<String> supplierTypes = new ArrayList(Arrays.asList("全部", "种植户(个人)", "代理人(个人)",
            "种植企业", "商贸公司"));
    /**
     * Supplier type code sent with a buy publication: 0 for 全部, otherwise the list position plus
     * 7. Positions 1 to 4 give 8 to 11, which loadBuyDetail maps back to the same names.
     */
    private int expectedType = 0;

    /**
     * 标签
     */
    private static final String TAG = "FabuActivity";

    /**
     * 大品类，中品类，小品类名称与id
     */
    private String bigCategoryName;
    private String middleCategoryName;
    private String smallCategoryName;
    private String bigCategoryCode;
    private String middleCategoryCode;
    private String smallCategoryCode;

    /**
     * Year and month last chosen in the time picker. onCreate starts them at the current year and
     * the current month plus one; they preset the picker and are also split out of a loaded
     * year-month string.
     */
    private String startYear;
    private String startMonth;
    /**
     * Year and month joined by "-", set only by the picker's confirm button or by loaded details.
     * It stays null until then and is sent as it is with either publication.
     */
    private String deliveryTime;
    /**
     * Period label shown after the date and preset in the third picker. Confirm turns it into
     * timeType through ApkUtil.parsePeriodType, while loaded details go the other way with
     * getPeriodName.
     */
    private String timeUnit = "整月";
    private int timeType;

    /**
     * -1 means no existing entry: the detail loaders return at once, submitPublish passes a null
     * id, and onClick runs the publish-count check only when both ids are -1.
     */
    private int buyId = -1;
    private int sellId = -1;

    /**
     * Order matters: a unit's position plus one is its type code, so 公斤 is 1 and 件 is 5.
     * loadSellDetail reads this list at unitPriceType - 1.
     */
    private List<String> unitOptions = new ArrayList(Arrays.asList("公斤", "斤", "吨", "箱", "件"));
    /**
     * Both codes start from saved preferences in onCreate. The dropdowns overwrite them with
     * position plus one, and updateTitle turns them back into unit names.
     */
    private int weightUnitType;
    private int priceUnitType;
    @Override
    public int getContentLayoutId() {
        return R.layout.mainui_fabu_activity;
    }

    /**
     * Looks up every view and must run before initData, which dereferences all of them. It also
     * reads isSellPublish for the screen title, so onCreate settles the mode first.
     */
    public void initViews() {
        // 防止键盘遮挡
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (isSellPublish) {
            setTitle("发供应");
        } else {
            setTitle("发采购");
        }
        setRightImageVisibility(View.GONE);
        setRightTextVisibility(View.GONE);

        // 添加图片
        addPhotoButton = (CloseiconImageView) findContentView(R.id.mainui_fabu_img);
        // 标题 *
        titleStar = (ImageView) findContentView(R.id.mainui_fabu_img_title_star);
        // Row that receives each photo view. Its children match photoFiles entry for entry,
        // because addPhotoView appends to both and each close icon removes from both.
        photoContainer = (LinearLayout) findContentView(R.id.mainui_fabu_img_value_layout);
        // 品类
        categoryItem = (RelativeLayout) findContentView(R.id.mainui_fabu_item1);
        // 品种
        varietyItem = (RelativeLayout) findContentView(R.id.mainui_fabu_item2);
        // 商品单价
        priceItem = (RelativeLayout) findContentView(R.id.mainui_fabu_item3);
        // 起批数量
        supplyMinWeightItem = (RelativeLayout) findContentView(R.id.mainui_fabu_item4_gongying);
        // 期望产地
        expectedOriginItem = (RelativeLayout) findContentView(R.id.mainui_fabu_item4_caigou);
        // 供应数量项
        supplyQuantityItem = (RelativeLayout) findContentView(R.id.mainui_fabu_item5_gongying);
        // 期望供货商家类型
        supplierTypeItem = (RelativeLayout) findContentView(R.id.mainui_fabu_item5_caigou);
        // 供货时间/收货时间
        deliveryTimeItem = (RelativeLayout) findContentView(R.id.mainui_fabu_item6);
        // 其他要求/商情描述
        moreTitleLabel = (TextView) findContentView(R.id.mainui_fabu_more_title);
        // 其他要求/商情描述 *
        moreTitleStar = (ImageView) findContentView(R.id.mainui_fabu_more_title_layout_star);
        // 标题编辑框
        titleInput = (EditText) findContentView(R.id.mainui_fabu_title_value);
        // 描述编辑框
        descriptionInput = (EditText) findContentView(R.id.mainui_fabu_more_edittext);
        // 提交按钮
        submitButton = (TextView) findContentView(R.id.mainui_fabu_btn);

        // 分类标签
        categoryLabel = (TextView) categoryItem.findViewById(R.id.fabu_item_title);
        // 分类值
        categoryValue = (TextView) categoryItem.findViewById(R.id.fabu_item_tip);
        // 品种标签
        varietyLabel = (TextView) varietyItem.findViewById(R.id.fabu_item_title);
        // 品种值
        varietyValue = (TextView) varietyItem.findViewById(R.id.fabu_item_tip);
        // 价格标签
        priceLabel = (TextView) priceItem.findViewById(R.id.wanshanmingpian_item_title);
        // 单位设置按钮
        weightUnitValue = (TextView) priceItem.findViewById(R.id.wanshanmingpian_item_rightimg);
        // 价格输入框
        priceInput = (EditText) priceItem.findViewById(R.id.wanshanmingpian_item_edittext);
        // The row layouts reuse the same child ids, so every lookup goes through its own row view.
        // A lookup on the whole content view could not tell the rows apart.
        priceUnitValue = (TextView) priceItem.findViewById(R.id.wanshanmingpian_item_rightimg_unit);
        // 起批量 标签
        minWeightLabel = (TextView) supplyMinWeightItem.findViewById(R.id.wanshanmingpian_item_title);
        // 起批量 单位
        supplyUnitValue = (TextView) supplyMinWeightItem.findViewById(R.id.wanshanmingpian_item_rightimg);
        // 起批量 输入框
        minimumWeightInput = (EditText) supplyMinWeightItem.findViewById(R.id.wanshanmingpian_item_edittext);
        minWeightStar = (ImageView) supplyMinWeightItem.findViewById(R.id.wanshanmingpian_item_title_star);
        // 期望产地 标签
        expectedOriginLabel = (TextView) expectedOriginItem.findViewById(R.id.fabu_item_title);
        expectedOriginStar = (ImageView) expectedOriginItem.findViewById(R.id.fabu_item_title_star);
        // 期望产地 值
        expectedOriginValue = (TextView) expectedOriginItem.findViewById(R.id.fabu_item_tip);
        // 供应数量 标签
        supplyQuantityLabel = (TextView) supplyQuantityItem.findViewById(R.id.wanshanmingpian_item_title);
        // 数量单位
        quantityUnitValue = (TextView) supplyQuantityItem.findViewById(R.id.wanshanmingpian_item_rightimg);
        // 供应数量 *
        quantityStar = (ImageView) supplyQuantityItem.findViewById(R.id.wanshanmingpian_item_title_star);
        // 数量输入框
        quantityInput = (EditText) supplyQuantityItem.findViewById(R.id.wanshanmingpian_item_edittext);
        // 期望供货商家类型 标签
        supplierTypeLabel = (TextView) supplierTypeItem.findViewById(R.id.fabu_item_title);
        supplierTypeStar = (ImageView) supplierTypeItem.findViewById(R.id.fabu_item_title_star);
        // 期望供货商家类型 值
        supplierTypeValue = (TextView) supplierTypeItem.findViewById(R.id.fabu_item_tip);
        // 供货时间 标签
        deliveryTimeLabel = (TextView) deliveryTimeItem.findViewById(R.id.fabu_item_title);
        // 供货时间
        deliveryTimeValue = (TextView) deliveryTimeItem.findViewById(R.id.fabu_item_tip);
        // 供货时间 *
        deliveryTimeStar = (ImageView) deliveryTimeItem.findViewById(R.id.fabu_item_title_star);

        // Container of boxWeightItem. This container, not the row itself, is what gets shown or
        // hidden.
        boxWeightLayout = (LinearLayout) findContentView(R.id.mainui_fabu_gongying_unitwght_layout);
        // 每箱/每件净重
        boxWeightItem = (RelativeLayout) findContentView(R.id.mainui_fabu_gongying_unitwght);
        boxWeightLabel = (TextView) boxWeightItem.findViewById(R.id.wanshanmingpian_item_title);
        boxWeightInput = (EditText) boxWeightItem.findViewById(R.id.wanshanmingpian_item_edittext);
        boxWeightStar = (ImageView) boxWeightItem.findViewById(R.id.wanshanmingpian_item_title_star);
        boxWeightUnitValue = (TextView) boxWeightItem.findViewById(R.id.wanshanmingpian_item_rightimg);


    }


    /**
     * 根据图片路径显示
     *
     * @param urls
     */
    private void loadPhotos(List<String> urls) {
        // For each URL of a loaded entry, the photo is shown and also downloaded again into a
        // local file so it can be uploaded with the rest. Photos are added in list order.
        for (String url : urls) {


            // Each remote image gets a new local file, named by the current time in milliseconds
            // and its place in the list, in the same folder the camera and gallery paths use.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/12months/images/" + System.currentTimeMillis() + "_" + photoFiles.size() + ".jpg");
            // Creates the image folder on first use; the result is not checked because the folder
            // may already exist.
            file.getParentFile().mkdirs();
            CloseiconImageView photoView = createPhotoItem(file);
            // This request only fills the thumbnail, with a placeholder until it arrives. The
            // second request below fetches the same URL again as a bitmap for saving.
            Glide.with(this).load(url).placeholder(R.drawable.default_business_square).into(photoView.getIconImg());
            // into() returns at once and the bitmap arrives later in onResourceReady, so this file
            // is listed in photoFiles below before its bytes are written.
            try {
                // 将图片保存到本地文件
                Glide.with(this)
                        .load(url).asBitmap().override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                FileOutputStream out = null;
                                try {
                                    // Opening the stream creates or truncates the file, and
                                    // quality 100 asks for the least lossy JPEG output.
                                    out = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.flush();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    // The stream is closed in finally, so it is closed whether or
                                    // not the write succeeded.
                                    if (out != null) {
                                        try {
                                            out.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                // Any exception ends the loop, so neither this photo nor the rest of urls is
                // added.
                break;
            }

            // Set true so addPhotoView stores this file rather than resolving photoUri, which may
            // still hold an earlier camera or gallery Uri.
            usesFileUri = true;
            addPhotoView(photoView, file);
        }
    }

    /**
     * Used by both publish calls when a request fails outright; server-side refusals go through
     * onPublishResult instead. The message is logged only in debuggable builds.
     */
    private void onPublishError(Throwable tr) {
        hideLoading();
        if (ApkUtil.isDebuggable(FabuActivity.this)) {
            Log.d(TAG, tr.getMessage().toString());
        }
        Toast.makeText(this, "发布失败", Toast.LENGTH_LONG).show();
    }


    /**
     * 重量单位下拉框
     *
     * @param unitWeight
     */
    private void setupWeightUnitDropdown(String unitWeight) {
        // Used in buy mode only, for the unit of the purchase quantity held in priceInput. The
        // list view is built once and reused by every popup opened from the label.
        final ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDivider(null);
        listView.setAdapter(new ArrayAdapter(this, R.layout.commonui_shangqing_shijianradio_item, FabuActivity.this.unitOptions));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The type code is position plus one, so choosing 吨 at position 2 gives 3, which
                // updateTitle then turns back into a name through getWeightUnitName.
                FabuActivity.this.weightUnitType = i + 1;
                FabuActivity.this.weightUnitValue.setText(FabuActivity.this.unitOptions.get(i));
                FabuActivity.this.dropdownPopup.dismiss();
                FabuActivity.this.updateTitle();
            }
        });

        // Adds the up-down triangle, the padding and the clickable background that mark the label
        // as a dropdown.
        Drawable drawable = getResources().getDrawable(R.drawable.top_bottom_trangle);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        weightUnitValue.setCompoundDrawables(null, null, drawable, null);
        weightUnitValue.setCompoundDrawablePadding(DisplayUtil.dp2px(FabuActivity.this, 3));
        weightUnitValue.setBackgroundResource(R.drawable.commonui_click_white_gray_bg);
        weightUnitValue.setPadding(DisplayUtil.dp2px(FabuActivity.this, 10), DisplayUtil.dp2px(FabuActivity.this, 2), DisplayUtil.dp2px(FabuActivity.this, 10), DisplayUtil.dp2px(FabuActivity.this, 2));
        weightUnitValue.setText(unitWeight);
        weightUnitValue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click wraps the same list view in a new popup anchored to the label and as
                // wide as the label.
                dropdownPopup = new RadioTitlePopup(listView, weightUnitValue);
                dropdownPopup.setWidth(weightUnitValue.getWidth());
                dropdownPopup.show();
            }
        });
    }

    /**
     * 单价单位下拉框
     *
     * @param unitPrice
     */
    private void setupPriceUnitDropdown(String unitPrice) {
        // Sell-mode price unit dropdown. The chosen unit also becomes the unit of the minimum
        // order and of the supply quantity.
        final ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDivider(null);
        listView.setAdapter(new ArrayAdapter(this, R.layout.commonui_shangqing_shijianradio_item, FabuActivity.this.unitOptions));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both codes take the position plus one, so choosing 件 at position 4 sets each to
                // 5.
                FabuActivity.this.weightUnitType = i+1;
                FabuActivity.this.priceUnitType = i + 1;
                FabuActivity.this.priceUnitValue.setText(FabuActivity.this.unitOptions.get(i));
                String unitName = FabuActivity.this.priceUnitValue.getText().toString();
                // With 箱 or 件, the box-weight row appears with a label such as 每箱净重 and a fixed 公斤
                // unit. Any other unit hides the row.
                if (!unitName.equals("箱") && !unitName.equals("件")) {
                    boxWeightLayout.setVisibility(View.GONE);

                } else {
                    boxWeightLayout.setVisibility(View.VISIBLE);
                    boxWeightLabel.setText("每" + unitName + "净重");
                    boxWeightUnitValue.setText("公斤");
                    boxWeightStar.setVisibility(View.GONE);

                }
                // Copies the unit name into both quantity rows before updateTitle, which renders
                // the quantity using weightUnitType.
                FabuActivity.this.supplyUnitValue.setText(unitName);
                FabuActivity.this.quantityUnitValue.setText(unitName);
                FabuActivity.this.dropdownPopup.dismiss();
                FabuActivity.this.updateTitle();
            }
        });

        Drawable drawable = getResources().getDrawable(R.drawable.top_bottom_trangle);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        priceUnitValue.setCompoundDrawables(null, null, drawable, null);
        priceUnitValue.setCompoundDrawablePadding(DisplayUtil.dp2px(FabuActivity.this, 3));
        priceUnitValue.setBackgroundResource(R.drawable.commonui_click_white_gray_bg);
        priceUnitValue.setPadding(DisplayUtil.dp2px(FabuActivity.this, 10), DisplayUtil.dp2px(FabuActivity.this, 2), DisplayUtil.dp2px(FabuActivity.this, 10), DisplayUtil.dp2px(FabuActivity.this, 2));
        priceUnitValue.setText(unitPrice);
        priceUnitValue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dropdownPopup = new RadioTitlePopup(listView, priceUnitValue);
                dropdownPopup.setWidth(priceUnitValue.getWidth());
                dropdownPopup.show();
            }
        });
    }

    /**
     * 初始化数据，按发布类型调整布局
     */
    private void initData() {
        // Reads the category preselection from the intent, wires the clicks and relabels rows for
        // the mode. It then starts loading an existing entry if one was given, and it runs after
        // initViews.
        Intent intent = getIntent();
        bigCategoryCode = intent.getStringExtra("fabu_bigcategory_code");
        middleCategoryCode = intent.getStringExtra("fabu_middlecategory_code");
        smallCategoryCode = intent.getStringExtra("fabu_smallcategory_code");
        bigCategoryName = intent.getStringExtra("fabu_bigcategory_name");
        middleCategoryName = intent.getStringExtra("fabu_middlecategory_name");
        smallCategoryName = intent.getStringExtra("fabu_smallcategory_name");
        categoryPicker = new DiffLevelCategoryManager();
        // Each code is passed to the picker only when present; otherwise the picker keeps its own
        // value.
        if (bigCategoryCode != null) {
            categoryPicker.setFirstLevelCode(bigCategoryCode);
        }
        if (middleCategoryCode != null) {
            categoryPicker.setPinzhongCode(middleCategoryCode);
        }
        if (smallCategoryCode != null) {
            categoryPicker.setSelectedCode(smallCategoryCode);
        }

        expectedOriginPicker = new ProvinceCityCountyManager();

        // 绑定事件
        addPhotoButton.setOnClickListener(this);
        // All rows here share onClick, which tells them apart by view id. priceItem's unit labels
        // get their own listeners in the dropdown setup methods.
        categoryItem.setOnClickListener(this);
        varietyItem.setOnClickListener(this);
        expectedOriginItem.setOnClickListener(this);
        supplierTypeItem.setOnClickListener(this);
        deliveryTimeItem.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // 初始化文字
        if (middleCategoryName != null) {
            // The middle category name is shown in preference to the big one. updateTitle runs so
            // a preselected category appears in the title at once.
            categoryValue.setText(middleCategoryName);
            updateTitle();
        } else if (bigCategoryName != null) {
            categoryValue.setText(bigCategoryName);
            updateTitle();
        }

        // 品种名称设置
        varietyLabel.setText("商品品种");
        // With no variety given, the label reads 全部, which updateTitle treats as empty.
        if (smallCategoryName != null) {
            varietyValue.setText(smallCategoryName);
            updateTitle();
        } else {
            varietyValue.setText("全部");
        }

        // 输入框只能输入数字与小数点
        priceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Every edit of the price, or of the purchase quantity in buy mode, rebuilds the title.
        priceInput.addTextChangedListener(new TitleSyncWatcher());

        if (isSellPublish) {
            titleStar.setVisibility(View.VISIBLE);
            priceLabel.setText("商品单价");
            // substring(0,2) and substring(2) split one saved setting: the first two characters go
            // into weightUnitValue and the rest become the price unit. A setting shorter than two
            // characters throws StringIndexOutOfBoundsException.
            weightUnitValue.setText(ApkUtil.getPriceUnitSetting(this).substring(0,2));
            priceUnitValue.setVisibility(View.VISIBLE);
            // 从设置中取出价格单位
            String unitPrice = ApkUtil.getPriceUnitSetting(this).substring(2);
            setupPriceUnitDropdown(unitPrice);
            // Shows the box-weight row at start when the saved price unit is already 箱 or 件, the
            // same rule the dropdown applies on change.
            if (unitPrice.equals("箱") || unitPrice.equals("件")) {
                boxWeightLayout.setVisibility(View.VISIBLE);
                boxWeightLabel.setText("每" + unitPrice + "净重");
                boxWeightUnitValue.setText("公斤");
                boxWeightStar.setVisibility(View.GONE);
            } else {
                boxWeightLayout.setVisibility(View.GONE);
            }
            boxWeightInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            minWeightLabel.setText("起批数量");
            minimumWeightInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Both quantity rows start with the saved weight unit name, while the weightUnitType
            // code was read from preferences in onCreate.
            supplyUnitValue.setText(ApkUtil.getWeightUnitSetting(this));
            minWeightStar.setVisibility(View.GONE);
            supplyMinWeightItem.setVisibility(View.VISIBLE);
            expectedOriginItem.setVisibility(View.GONE);
            supplyQuantityLabel.setText("供应数量");
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Only sell mode watches quantityInput, since only the sell title includes that
            // quantity.
            quantityInput.addTextChangedListener(new TitleSyncWatcher());
            quantityUnitValue.setText(ApkUtil.getWeightUnitSetting(this));
            quantityStar.setVisibility(View.GONE);
            supplyQuantityItem.setVisibility(View.VISIBLE);
            supplierTypeItem.setVisibility(View.GONE);
            deliveryTimeLabel.setText("供货时间");
            moreTitleStar.setVisibility(View.VISIBLE);
            descriptionInput.setHint("详细描述您的商品，能获得更多商机；如种植生长环境、品质、口感、外观等；有什么特色以及供应方式等。");
            // Returns at once when sellId is -1, so a new sell form keeps the defaults set above.
            loadSellDetail(sellId);
        } else {
            titleStar.setVisibility(View.GONE);
            priceLabel.setText("采购数量");
            // Buy mode turns weightUnitValue into a dropdown, and the purchase quantity lives in
            // priceInput.
            setupWeightUnitDropdown(ApkUtil.getWeightUnitSetting(this));
            expectedOriginItem.setVisibility(View.VISIBLE);
            supplyMinWeightItem.setVisibility(View.GONE);
            expectedOriginLabel.setText("期望产地");
            expectedOriginStar.setVisibility(View.GONE);
            expectedOriginValue.setText("全国");
            supplierTypeLabel.setText("期望供货商家类型");
            supplierTypeStar.setVisibility(View.GONE);
            supplierTypeValue.setText("全部");
            supplyQuantityItem.setVisibility(View.GONE);
            supplierTypeItem.setVisibility(View.VISIBLE);
            deliveryTimeLabel.setText("收货时间");
            moreTitleLabel.setText("其他要求");
            moreTitleStar.setVisibility(View.GONE);
            descriptionInput.setHint("详细写明您的采购需求，如品质要求、包装要求、采购数量、运输等方面；叙述越清晰就越容易获得关注。");
            // Returns at once when buyId is -1, leaving the buy defaults set above.
            loadBuyDetail(buyId);
        }
        // Placeholder that updateTitle leaves out of the title. A loaded time replaces it only
        // when the detail request's onNext runs on the main thread, after this line.
        deliveryTimeValue.setText("选择时间");
        deliveryTimeStar.setVisibility(View.GONE);
    }

    /**
     * 加载卖的数据
     */
    private void loadSellDetail(int sellId) {
        // Fetches a sell entry and fills every field: picker codes, units, quantities, time,
        // photos and finally the stored title. Latitude and longitude come from AppData.Defaults.
        if (sellId != -1) {
            showLoading();
            ApiClient.getInstance().getApiService().getSellerBusinessDetail(sellId, AppData.Defaults.latitude, AppData.Defaults.longitude)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean<SellDetailModel>>() {
                        @Override
                        public void onNext(BaseBean<SellDetailModel> baseBean) {
                            hideLoading();
                            // Status "1" marks success; any other status shows the server's error
                            // text and leaves the form as it is.
                            if (baseBean.getStatus().equals("1")) {
                                SellDetailModel.SellerBusiness sellerBusiness = baseBean.getResult().sellerBusiness;
                                // 刷新分类
                                categoryPicker.setFirstLevelCode(sellerBusiness.classificationCode);
                                // Codes are set on the picker so submitPublish sends them even if
                                // the user never reopens the menus.
                                categoryPicker.setPinzhongCode(sellerBusiness.categoryCode);
                                categoryPicker.setSelectedCode(sellerBusiness.varietiesCode);
                                // Name fallbacks mirror initData: the category name first, then
                                // the classification name, and 全部 when there is no variety name.
                                // These names are compared with equals, so each must be non-null.
                                if (!sellerBusiness.categoryName.equals("")) {
                                    categoryValue.setText(sellerBusiness.categoryName);
                                } else {
                                    if (!sellerBusiness.classificationName.equals("")) {
                                        categoryValue.setText(sellerBusiness.classificationName);
                                    }
                                }
                                if (!sellerBusiness.varietiesName.equals("")) {
                                    varietyValue.setText(sellerBusiness.varietiesName);
                                } else {
                                    varietyValue.setText("全部");
                                }
                                // 单价
                                if (sellerBusiness.unitPriceStr.contains("元")) {
                                    // The price is restored only when unitPriceStr contains 元.
                                    // Setting priceInput fires TitleSyncWatcher, and the stored
                                    // title set at the end of this block then replaces the
                                    // generated one.
                                    priceInput.setText(DisplayUtil.extractNumber(sellerBusiness.unitPriceStr));
                                    priceUnitType=sellerBusiness.unitPriceType;
                                    // Type codes start at 1, so unitPriceType 4 reads position 3,
                                    // 箱, and brings up the box-weight row.
                                    String unitPrice = unitOptions.get(sellerBusiness.unitPriceType - 1);
                                    priceUnitValue.setText(unitPrice);

                                    // 设置箱装重量
                                    if (unitPrice.equals("箱") || unitPrice.equals("件")) {
                                        boxWeightLayout.setVisibility(View.VISIBLE);
                                        boxWeightLabel.setText("每" + unitPrice + "净重");
                                        boxWeightUnitValue.setText("公斤");
                                        if (sellerBusiness.boxWeight > 0)
                                            boxWeightInput.setText(sellerBusiness.boxWeight + "");
                                        boxWeightStar.setVisibility(View.GONE);
                                    } else {
                                        boxWeightLayout.setVisibility(View.GONE);
                                    }
                                }
                                // 单位起批量
                                String minimumWeight = DisplayUtil.extractNumber(sellerBusiness.minimumWeightStr);
                                // A value of exactly "0.0" leaves the input empty instead of
                                // showing a zero.
                                if (!minimumWeight.equals("0.0")) {
                                    minimumWeightInput.setText(minimumWeight);
                                }
                                // One weightType sets the unit code and the names in both quantity
                                // rows.
                                weightUnitType=sellerBusiness.weightType;
                                supplyUnitValue.setText(ApkUtil.getWeightUnitName(sellerBusiness.weightType));
                                // 供应数量
                                String goodsWeight = DisplayUtil.extractNumber(sellerBusiness.goodsWeightStr);
                                if (!goodsWeight.equals("0.0")) {
                                    quantityInput.setText(goodsWeight);
                                }
                                quantityUnitValue.setText(ApkUtil.getWeightUnitName(sellerBusiness.weightType));
                                // 发货详情
                                descriptionInput.setText(sellerBusiness.otherExplain);
                                // 时间
                                if (!sellerBusiness.deliveryTimeStr.equals("")) {
                                    // deliveryTimeStr must contain "-", since time[1] is read. A
                                    // year-month value splits into startYear and startMonth, which
                                    // then preset the picker.
                                    deliveryTime = sellerBusiness.deliveryTimeStr;
                                    String[] time = deliveryTime.split("-");
                                    startYear=time[0];
                                    startMonth=time[1];
                                    timeType=sellerBusiness.timeType;
                                    timeUnit = ApkUtil.getPeriodName(timeType);
                                    deliveryTimeValue.setText(deliveryTime + " " + timeUnit);

                                }
                                // 图片
                                loadPhotos(sellerBusiness.imageUrl);
                                // 标题
                                titleInput.setText(sellerBusiness.titleName);
                            } else {
                                // On a non-success status, the server's error text is shown in a
                                // toast and no field is filled.
                                Toast.makeText(FabuActivity.this, baseBean.getError(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(Throwable tr) {
                            // Network or parsing failures hide the loading state and report
                            // through onInitError.
                            hideLoading();
                            onInitError(tr);
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    // 初始化错误
    private void onInitError(Throwable tr) {
        // Shared by both detail loaders. It logs only in debuggable builds and always shows the
        // same toast.
        if (ApkUtil.isDebuggable(FabuActivity.this)) {
            Log.d(TAG, tr.getMessage());
        }
        Toast.makeText(FabuActivity.this, "初始化数据失败", Toast.LENGTH_LONG).show();
    }

    // 提交发布
    private void submitPublish() {
        // Checks the form in order and stops at the first problem with a toast: photos when
        // selling, a numeric Pinzhong code, a numeric price or quantity above zero, and a
        // description when selling. Only then does loading show and one of the two upload calls
        // start.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (photoFiles.size() > 0) {
            for (int i = 0; i < photoFiles.size(); i++) {
                // Every photo becomes a part named "file" carrying the file's own name. For buy
                // entries the list may be empty.
                RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), photoFiles.get(i));
                parts.add(MultipartBody.Part.createFormData("file", photoFiles.get(i).getName(), photo));

            }
        } else if (isSellPublish) {
            Toast.makeText(FabuActivity.this, "请上传至少1张图片", Toast.LENGTH_LONG).show();
            return;
        }
        // This local hides the field of the same name, so the variety code from the intent is not
        // read here. It stays null unless the picker's variety code is numeric. Only upsertSellerBusiness
        // sends it; updateBuyerBusiness passes getSelectedCode() as is.
        String smallCategoryCode = null;
        // 分类id判断
        if (categoryPicker.getPinzhongCode() == null || !DisplayUtil.isNumeric(categoryPicker.getPinzhongCode())) {
            Toast.makeText(this, "请选择品类", Toast.LENGTH_LONG).show();
            return;
        } else if (categoryPicker.getSelectedCode() != null && DisplayUtil.isNumeric(categoryPicker.getSelectedCode())) {
            // The variety code is sent for selling only when it is numeric; any other picker value
            // leaves it null.
            smallCategoryCode = categoryPicker.getSelectedCode();
        }
        if (!DisplayUtil.isNumeric(priceInput.getText().toString())) {
            if (isSellPublish) {
                Toast.makeText(this, "请设置单价", Toast.LENGTH_LONG).show();

            } else {
                Toast.makeText(this, "请填写采购数量", Toast.LENGTH_LONG).show();

            }
            return;
        } else {
            // Parsing comes after the isNumeric check above. A value such as 0 or -2 is refused
            // here.
            if (Double.valueOf(priceInput.getText().toString()) <= 0) {
                Toast.makeText(this, "请设置大于0的数字", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // A description is required only when selling; trim makes an input of spaces count as
        // empty.
        if (isSellPublish && TextUtils.isEmpty(descriptionInput.getText().toString().trim())) {
            Toast.makeText(this, "请填写商情描述信息", Toast.LENGTH_LONG).show();
            return;
        }
        // Minimum order and supply quantity are optional: a blank or non-numeric input is sent as
        // 0.
        String minimumWeight = minimumWeightInput.getText().toString();
        if (!DisplayUtil.isNumeric(minimumWeight)) {
            minimumWeight = "0";
        }
        String goodsWeight = quantityInput.getText().toString();
        if (!DisplayUtil.isNumeric(goodsWeight)) {
            goodsWeight = "0";
        }
        // Loading is shown only after validation passed; onPublishResult or onPublishError hides
        // it again.
        showLoading();
        if (isSellPublish) {
            // An id of -1 is sent as null, any other id as its decimal text.
            String sellIdText = String.valueOf(sellId);
            if (sellIdText.equals("-1")) {
                sellIdText = null;
            }
            // Box weight is optional too: anything non-numeric, including the empty text of a
            // hidden row, becomes 0.0.
            String boxWeight = boxWeightInput.getText().toString();
            double boxWeightNum;
            if(!DisplayUtil.isNumeric(boxWeight)){
                boxWeightNum=0.0;
            }else {
                boxWeightNum=Double.valueOf(boxWeight);

            }
            // Sell upload: title, three category codes, price, minimum order, supply quantity,
            // time, description, id and unit codes, with three fixed null arguments between
            // description and id.
            ApiClient.getInstance().getApiService()
                    .upsertSellerBusiness(parts, titleInput.getText().toString(), categoryPicker.getFirstLevelCode(),
                            categoryPicker.getPinzhongCode(), smallCategoryCode, Double.valueOf(priceInput.getText().toString()), Double.valueOf(minimumWeight),
                            Double.valueOf(goodsWeight), deliveryTime, timeType, descriptionInput.getText().toString(), null, null, null, sellIdText,priceUnitType,weightUnitType,boxWeightNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean>() {
                        @Override
                        public void onNext(BaseBean baseBean) {
                            onPublishResult(baseBean);
                        }

                        @Override
                        public void onError(Throwable tr) {
                            onPublishError(tr);
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        } else {

            // Same rule as selling: a buyId of -1 is sent as null.
            String buyIdText = String.valueOf(buyId);
            if (buyIdText.equals("-1")) {
                buyIdText = null;
            }
            // Buy upload: priceInput is parsed as the purchase quantity, and the origin codes come
            // from expectedOriginPicker, holding either loaded codes or the last menu choice.
            ApiClient.getInstance().getApiService()
                    .updateBuyerBusiness(parts, titleInput.getText().toString(), categoryPicker.getFirstLevelCode(), categoryPicker.getPinzhongCode(),
                            categoryPicker.getSelectedCode(), Double.parseDouble(priceInput.getText().toString()),
                            expectedOriginPicker.getProvinceCode(), expectedOriginPicker.getCityCode(), expectedOriginPicker.getCountyCode(),
                            null, expectedType, deliveryTime, timeType, descriptionInput.getText().toString(),
                            buyIdText,weightUnitType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean>() {
                        @Override
                        public void onNext(BaseBean baseBean) {
                            onPublishResult(baseBean);
                        }

                        @Override
                        public void onError(Throwable tr) {
                            onPublishError(tr);
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    /**
     * 加载买的数据
     */
    private void loadBuyDetail(int buyId) {
        // Fetches a buy entry and fills the buy-side fields, including origin codes, supplier type
        // and time, then the photos and the stored title.
        if (buyId != -1) {
            showLoading();
            ApiClient.getInstance().getApiService().getBuyerBusinessDetail(buyId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean<BuyDetailModel>>() {
                        @Override
                        public void onNext(BaseBean<BuyDetailModel> baseBean) {
                            hideLoading();
                            // Same success rule as loadSellDetail: only status "1" fills the form.
                            if (baseBean.getStatus().equals("1")) {
                                BuyDetailModel.BuyerBusiness buyerBusiness = baseBean.getResult().buyerBusiness;
                                // 刷新分类
                                categoryPicker.setFirstLevelCode(buyerBusiness.classificationCode);
                                categoryPicker.setPinzhongCode(buyerBusiness.categoryCode);
                                categoryPicker.setSelectedCode(buyerBusiness.varietiesCode);
                                if (!buyerBusiness.categoryName.equals("")) {
                                    categoryValue.setText(buyerBusiness.categoryName);
                                } else {
                                    if (!buyerBusiness.classificationName.equals("")) {
                                        categoryValue.setText(buyerBusiness.classificationName);
                                    }
                                }
                                if (!buyerBusiness.varietiesName.equals("")) {
                                    varietyValue.setText(buyerBusiness.varietiesName);
                                } else {
                                    varietyValue.setText("全部");
                                }
                                // The loaded weight type sets both the code and the dropdown
                                // label, so a later updateTitle renders the same unit.
                                weightUnitType=buyerBusiness.weightType;
                                weightUnitValue.setText(ApkUtil.getWeightUnitName(weightUnitType));
                                //期望数量
                                String expectedWeight = DisplayUtil.extractNumber(buyerBusiness.expectedWeightStr);
                                // Setting the purchase quantity fires TitleSyncWatcher; the stored
                                // title set at the end of this block replaces the generated one.
                                priceInput.setText(expectedWeight);
                                // 期望产地
                                expectedOriginValue.setText(buyerBusiness.expectedOrigin);
                                // The codes go straight into expectedOriginPicker, so
                                // submitPublish sends them unchanged unless the user picks again.
                                // The label shows the server's own text.
                                expectedOriginPicker.setProvinceCode(buyerBusiness.provinceCode);
                                expectedOriginPicker.setCityCode(buyerBusiness.cityCode);
                                expectedOriginPicker.setCountyCode(buyerBusiness.countyCode);
                                // 期望供货商的类型
                                expectedType = buyerBusiness.expectedType;
                                String expectedTypeName;
                                // Reverse of the supplier dialog's position-plus-7 rule. An
                                // unknown code shows 全部, while expectedType keeps the raw value,
                                // and that raw value is what gets sent back.
                                switch (expectedType) {
                                    case 0:
                                        expectedTypeName = "全部";
                                        break;
                                    case 8:
                                        expectedTypeName = "种植户(个人)";
                                        break;
                                    case 9:
                                        expectedTypeName = "代理人(个人)";
                                        break;
                                    case 10:
                                        expectedTypeName = "种植企业";
                                        break;
                                    case 11:
                                        expectedTypeName = "商贸公司";
                                        break;
                                    default:
                                        expectedTypeName = "全部";

                                }
                                supplierTypeValue.setText(expectedTypeName);
                                // 采购详情
                                descriptionInput.setText(buyerBusiness.otherExplain);
                                // 时间
                                if (!buyerBusiness.collectGoodsTimeStrYd.equals("")) {
                                    // Same year-month rule as the sell loader, using the
                                    // collect-goods time string.
                                    deliveryTime = buyerBusiness.collectGoodsTimeStrYd;
                                    String[] time = deliveryTime.split("-");
                                    startYear=time[0];
                                    startMonth=time[1];
                                    timeType=buyerBusiness.timeType;
                                    timeUnit = ApkUtil.getPeriodName(timeType);
                                    deliveryTimeValue.setText(deliveryTime + " " + timeUnit);

                                }
                                // 图片
                                loadPhotos(buyerBusiness.imageUrl);
                                // 标题
                                titleInput.setText(buyerBusiness.titleName);
                            } else {
                                Toast.makeText(FabuActivity.this, baseBean.getError(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(Throwable tr) {
                            hideLoading();
                            onInitError(tr);
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }


    // 处理发布结果
    private void onPublishResult(BaseBean response) {
        // Status "1" shows a toast and then calls handleBackKey. Any other status is shown through
        // ApiErrorHandler, and the form stays open for another try.
        hideLoading();
        if (ApkUtil.isDebuggable(FabuActivity.this)) {
            Log.d(TAG, response.getStatus());
        }
        if (response.getStatus().equals("1")) {
            Toast.makeText(FabuActivity.this, "发布成功", Toast.LENGTH_LONG).show();
            handleBackKey();
        } else {
            ApiErrorHandler.showError(FabuActivity.this, response);
        }
    }

    /**
     * 创建带关闭按钮的图片view
     *
     * @param file 对应的图片文件
     * @return 图片view
     */
    private CloseiconImageView createPhotoItem(final File file) {
        // Builds a 78 by 76 dp thumbnail view with a 5 dp left margin and a visible close icon.
        // The caller sets the image and passes the view to addPhotoView.
        final CloseiconImageView photoView = new CloseiconImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(this, 78), DisplayUtil.dp2px(this, 76));
        layoutParams.setMargins(DisplayUtil.dp2px(this, 5), 0, 0, 0);
        photoView.setLayoutParams(layoutParams);
        photoView.getIconClose().setVisibility(View.VISIBLE);
        photoView.getIconClose().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Removes the view and its file together, keeping photoContainer and photoFiles in
                // step.
                photoContainer.removeView(photoView);
                // This drops the file addPhotoView stored for this photo, kept in its tag, whatever
                // usesFileUri and photoUri hold when close is tapped. List.remove drops the first
                // equal File.
                photoFiles.remove(photoView.getTag());
            }
        });
        return photoView;
    }

    /**
     * 添加图片控件
     *
     * @param view
     * @param file
     */
    private void addPhotoView(CloseiconImageView view, File file) {
        // usesFileUri picks where the stored file comes from: the given file when true, otherwise
        // the file MediaUtils resolves from photoUri. Callers set usesFileUri and photoUri just
        // before calling.
        if (usesFileUri) {
            photoFiles.add(file);
        } else {
            photoFiles.add(MediaUtils.getFileFromUri(photoUri, FabuActivity.this));
        }
        // The view's close button removes this same entry.
        view.setTag(photoFiles.get(photoFiles.size() - 1));
        // The view is appended at the end of the row, and invalidate asks for a redraw.
        photoContainer.addView(view);
        photoContainer.invalidate();
    }


    /**
     * 拍照/相册回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the two request codes that showPhotoChooser starts with: 0 for the camera and 1
        // for the gallery. Other codes, and results that are not RESULT_OK, add nothing.
        super.onActivityResult(requestCode, resultCode, data);

        // 拍照返回
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // Created before the branches, so each branch only has to set the image and
                // usesFileUri.
                CloseiconImageView view = createPhotoItem(photoFile);

                // On API 24 and above, the camera wrote into photoFile through a content Uri, so
                // the image is read straight from photoFile. Below 24, a result with no data means
                // the camera wrote there too.
                if (Build.VERSION.SDK_INT >= 24 || data == null) {
                    // getUriForFile throws IllegalArgumentException if this authority is not the
                    // one FileProvider is registered under, or if the file lies outside its
                    // configured paths.
                    photoUri = FileProvider.getUriForFile(this, "com.x.xproject.FileProvider", photoFile);
                    // The compressed bitmap is only for display; the file stored is photoFile as
                    // the camera wrote it. The log gives the size in KiB, so 1,536,000 bytes logs
                    // 1500kb.
                    Bitmap bitmap = BitmapUtil.compressImage(photoFile, 480, 800, 100);
                    if (ApkUtil.isDebuggable(FabuActivity.this)) {
                        Log.d(TAG, bitmap.getByteCount() / 1024 + "kb");
                    }
                    view.getIconImg().setImageBitmap(bitmap);
                    usesFileUri = true;
                } else if (data != null) {
                    // When the result has no Uri, the thumbnail from the "data" extra is shown
                    // and written into photoFile, which addPhotoView below then stores.
                    if (data.getData() == null) {
                        Bitmap bitmap = data.getExtras().getParcelable("data");
                        if (bitmap != null) {
                            view.getIconImg().setImageBitmap(bitmap);
                            usesFileUri = false;
                            // usesFileUri is cleared first and set back to true only when the
                            // thumbnail was written to photoFile.
                            if (BitmapUtil.saveBitmap(bitmap, photoFile)) {
                                usesFileUri = true;
                            }
                        }
                    } else {
                        photoUri = data.getData();
                        // photoFile is replaced by the file the returned Uri resolves to. With
                        // usesFileUri false, addPhotoView resolves the same Uri again from
                        // photoUri.
                        photoFile = MediaUtils.getFileFromUri(photoUri, FabuActivity.this);
                        Bitmap bitmap = BitmapUtil.compressImage(photoFile, 480, 800, 100);
                        if (ApkUtil.isDebuggable(FabuActivity.this)) {
                            Log.d(TAG, bitmap.getByteCount() / 1024 + "kb");
                        }
                        view.getIconImg().setImageBitmap(bitmap);
                        usesFileUri = false;
                    }
                }
                // This runs for every RESULT_OK camera result.
                addPhotoView(view, photoFile);
            }
            // 相册返回
        } else if (requestCode == 1) {
            // Gallery results without data add nothing.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    photoUri = data.getData();
                    // Each gallery pick gets its own time-named file in the same folder as camera
                    // shots. compressImageTo writes a reduced copy there and returns the bitmap
                    // shown in the thumbnail.
                    File targetFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/12months/images/" + System.currentTimeMillis() + ".jpg");
                    targetFile.getParentFile().mkdirs();
                    CloseiconImageView view = createPhotoItem(targetFile);
                    Bitmap bitmap = BitmapUtil.compressImageTo(MediaUtils.getFileFromUri(photoUri, FabuActivity.this), targetFile, 480, 800, 100);
                    view.getIconImg().setImageBitmap(bitmap);
                    // Because usesFileUri is false, addPhotoView stores the file resolved from
                    // photoUri, not targetFile.
                    usesFileUri = false;
                    addPhotoView(view, targetFile);
                }
            }
        }
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
    }

    /**
     * 上传照片dialog
     */
    private void showPhotoChooser() {
        // Two-item chooser: position 0 starts the camera with request code 0, and position 1 the
        // gallery with request code 1, matching onActivityResult.
        final String[] items = {"拍照", "选择相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    // A fresh time-named file is made before each shot and kept in photoFile,
                    // because onActivityResult reads it when the camera returns.
                    photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/12months/images/" + System.currentTimeMillis() + ".jpg");

                    BitmapUtil.openCamera(FabuActivity.this, FabuActivity.this, 0, photoFile);
                } else if (i == 1) {

                    // The gallery result carries only a Uri; onActivityResult makes its own target
                    // file for it.
                    BitmapUtil.openGallery(FabuActivity.this, 1);
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the add-photo button and every row bound in initData come here.
        int id = view.getId();
        // 上传图片
        if (id == R.id.mainui_fabu_img) {
            // Counts the photo views already in photoContainer before opening the chooser.
            if (photoContainer.getChildCount() > 9) {
                Toast.makeText(this, "最多上传9张图片", Toast.LENGTH_LONG).show();
                return;
            }
            showPhotoChooser();
        } else if (id == R.id.mainui_fabu_item1) {
            // The category menu loads its data first. The popup is created and shown only in
            // onDataLoaded, anchored to the title layout with the see-all entry hidden.
            this.categoryPicker.showTwoLevelMenu(this, new CategoryListener() {

                @Override
                public void onDataLoaded() {
                    categoryPicker.setSeeAllVisible(false);
                    dropdownPopup = new RadioTitlePopup(categoryPicker.getTwoLevelMenu(), FabuActivity.this.titleLayout);
                    dropdownPopup.show();
                }

                @Override
                public void onFirstLevelSelected(String firstCategory) {
                    // Any category pick resets the variety label to 全部, so the title drops the
                    // previous variety, and then refreshes the title.
                    categoryValue.setText(firstCategory);
                    varietyValue.setText("全部");
                    updateTitle();
                    dropdownPopup.dismiss();
                }

                @Override
                public void onPinzhongSelected(String pinzhong) {
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onItemSelected(String title) {
                    categoryValue.setText(title);
                    varietyValue.setText("全部");
                    updateTitle();
                    dropdownPopup.dismiss();
                }

                @Override
                public void onLeafSelected(String itemName) {
                    categoryValue.setText(itemName);
                    varietyValue.setText("全部");
                    updateTitle();
                    dropdownPopup.dismiss();
                }
            });
        } else if (id == R.id.mainui_fabu_item2) {
            // Variety menu for the current category: a pick sets the label and the title, and
            // onDismiss resets the label to 全部.
            this.categoryPicker.showPinzhongMenu(this, new CategoryListener() {

                @Override
                public void onDataLoaded() {
                    dropdownPopup = new RadioTitlePopup(categoryPicker.getPinzhongMenu(), FabuActivity.this.titleLayout);
                    dropdownPopup.show();
                }

                @Override
                public void onFirstLevelSelected(String firstCategory) {
                }

                @Override
                public void onPinzhongSelected(String pinzhong) {
                    varietyValue.setText(pinzhong);
                    updateTitle();
                    dropdownPopup.dismiss();
                }

                @Override
                public void onDismiss() {
                    varietyValue.setText("全部");
                    updateTitle();
                    dropdownPopup.dismiss();
                }

                @Override
                public void onItemSelected(String title) {
                }

                @Override
                public void onLeafSelected(String itemName) {
                }
            });
        } // 时间选择器
        else if (id == R.id.mainui_fabu_item6) {
            // Builds year, month and period pickers from AppData options and presets them with
            // startYear, startMonth and timeUnit.
            final View pickerLayout = LayoutInflater.from(this).inflate(R.layout.commonui__fabu_time_pickerview, null);
            PickerView yearPicker = (PickerView) pickerLayout.findViewById(R.id.commonui_fabu_time_picker1);
            PickerView monthPicker = (PickerView) pickerLayout.findViewById(R.id.commonui_fabu_time_picker2);
            PickerView periodPicker = (PickerView) pickerLayout.findViewById(R.id.commonui_fabu_time_picker3);
            yearPicker.setData(AppData.yearOptions);
            monthPicker.setData(AppData.monthOptions);
            periodPicker.setData(AppData.seasonOptions);
            yearPicker.setSelected(startYear);
            monthPicker.setSelected(startMonth);
            periodPicker.setSelected(timeUnit);
            yearPicker.setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Each picker writes its field at once. Values scrolled to before a cancel
                    // stay in the fields and preset the next opening, while deliveryTime and the
                    // label change only on confirm.
                    startYear = text;
                }
            });
            monthPicker.setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    startMonth = text;
                }
            });
            periodPicker.setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    timeUnit = text;
                }
            });
            // The texts and listeners are passed in the same order: 取消 with the first listener,
            // which only dismisses, and 确定 with the second.
            final CommonDialog commonDialog = new CommonDialog(this, pickerLayout, false);
            commonDialog.show();
            commonDialog.setTwoBtnTexts("取消", "确定");
            commonDialog.setTwoBtnListeners(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    commonDialog.dismiss();
                                                }
                                            },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirm joins year and month as "year-month", the shape the loaders
                            // split apart. It sets the label before updateTitle runs, so the title
                            // sees the new text.
                            deliveryTime = startYear +
                                    "-" + startMonth;
                            deliveryTimeValue.setText(startYear + "-" + startMonth
                                    + " " + timeUnit);
                            updateTitle();
                            // timeType is derived after updateTitle; the title uses only the
                            // label, so this order does not change it.
                            timeType= ApkUtil.parsePeriodType(timeUnit);
                            commonDialog.dismiss();
                        }
                    });

        } // 采购期望产地
        else if (id == R.id.mainui_fabu_item4_caigou) {
            // Opens the province, city and county menu. The picker keeps the chosen codes itself,
            // and each callback writes the joined names into the label with no separator.
            this.expectedOriginPicker.showThreeLevelMenu(this, null, new ProvinceCityCountyManager.ProvinceCityCountyListener() {
                @Override
                public void onDataLoaded() {
                    dropdownPopup = new RadioTitlePopup(expectedOriginPicker.getThreeLevelMenu(), FabuActivity.this.titleLayout);
                    dropdownPopup.show();
                }

                @Override
                public void onProvinceChosen(String province) {
                    expectedOriginValue.setText(province);
                    dropdownPopup.dismiss();
                }

                @Override
                public void onCityChosen(String province, String city) {
                    expectedOriginValue.setText(province + city);
                    dropdownPopup.dismiss();
                }

                @Override
                public void onCountyChosen(String province, String city, String county) {
                    expectedOriginValue.setText(province + city + county);
                    dropdownPopup.dismiss();
                }
            });
        } else if (id == R.id.mainui_fabu_item5_caigou) { //期望供货商类型
            // Radio list of supplierTypes; the chosen position is stored as a code. Position 0
            // stays 0 and the others add 7, so 商贸公司 at position 4 becomes 11.
            ShangqingTimeRadioLayout radioLayout = new ShangqingTimeRadioLayout(this);
            radioLayout.setShangqingTimeRaidoClickListener(new ShangqingTimeRadioLayout.ShangqingTimeRadioClickListener() {
                @Override
                public void onTimeSelected(int pos) {
                    dropdownPopup.dismiss();
                    supplierTypeValue.setText(supplierTypes.get(pos));
                    if (pos == 0) {
                        expectedType = 0;
                    } else {
                        expectedType = pos + 7;
                    }
                }
            });
            radioLayout.setDatas(supplierTypes);
            dropdownPopup = new RadioTitlePopup(radioLayout, titleLayout);
            dropdownPopup.show();
        } else if (id == R.id.mainui_fabu_btn) {
            // 发布
            if(sellId==-1&&buyId==-1) {
                // For new entries only, the user's defaults are fetched before publishing. Editing
                // an existing sell or buy entry goes straight to submitPublish in the else branch.
                ApiClient.getInstance().getApiService().getUserDefaultSet()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseBean<UserFabuNumAndUnitModel>>() {

                            @Override
                            public void onNext(BaseBean<UserFabuNumAndUnitModel> baseBean) {
                                if (baseBean.getStatus().equals("1")) {
                                    final UserFabuNumAndUnitModel userModel = baseBean.getResult();
                                    // 判断是否需要认证
                                    if (userModel.releaseNumber == 2) {
                                        // releaseNumber 2 leads to this dialog. With no remaining
                                        // count the text asks for verification; otherwise it shows
                                        // how many publications are left.
                                        TextView textView = new TextView(FabuActivity.this);
                                        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setTextColor(getResources().getColor(R.color.base_black_light));
                                        textView.setTextSize(15);
                                        String tip;
                                        if (userModel.remainReleaseNumber == 0) {
                                            tip = "请认证后再发布商情";
                                            textView.setText(tip);
                                        } else {
                                            tip = "还剩" + userModel.remainReleaseNumber + "次发布机会，认证后无次数显示";
                                            textView.setText(tip);
                                        }
                                        final CommonDialog commonDialog = new CommonDialog(FabuActivity.this, textView, false);
                                        commonDialog.show();
                                        // The first button closes the dialog and publishes only
                                        // while remainReleaseNumber is above zero. The second
                                        // closes it and opens the verification route with
                                        // AppData.phoneNum.
                                        commonDialog.setTwoBtnListeners(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                commonDialog.dismiss();
                                                                                if (userModel.remainReleaseNumber > 0) {
                                                                                    submitPublish();
                                                                                }
                                                                            }
                                                                        },
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        commonDialog.dismiss();
                                                        ARouter.getInstance().build("/mainui/WoderenzhengActivity")
                                                                .withString("phoneNum_key", AppData.phoneNum).navigation();
                                                    }
                                                });
                                        // 无需认证，直接发布
                                    } else {
                                        // Any releaseNumber other than 2 publishes at once.
                                        submitPublish();
                                    }
                                } else {
                                    ApiErrorHandler.showError(FabuActivity.this, baseBean);
                                }
                            }

                            @Override
                            public void onError(Throwable tr) {
                                if (ApkUtil.isDebuggable(FabuActivity.this)) {
                                    Log.d(TAG, tr.getMessage());
                                }
                                // On a fetch failure a toast is shown and nothing is published.
                                Toast.makeText(FabuActivity.this, "获取发布次数失败，请稍后", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
            }
            else{
                submitPublish();
            }
        }
    }

    /**
     * 动态更新标题
     */
    private void updateTitle() {
        // Rebuilds titleInput from the current labels and inputs, overwriting anything typed into
        // the title. Selling with variety V, category C, quantity 100 and price 3.5 gives 供应VC100
        // plus the unit name, then ，3.5 plus the price unit name, then ，time供货 if a time is set.
        StringBuffer stringBuffer = new StringBuffer();
        String category;
        // 品类品种：
        if (categoryValue.getText().toString().equals("选择品类")) {
            // The 选择品类 placeholder, like 全部 for the variety, counts as empty, so untouched labels
            // add nothing.
            category = "";
        } else {
            category = categoryValue.getText().toString();
        }
        String variety;
        if (varietyValue.getText().toString().equals("全部")) {
            variety = "";
        } else {
            variety = varietyValue.getText().toString();
        }
        // 发供应
        if (isSellPublish) {
            // The quantity is rendered with weightUnitType and the price with priceUnitType. Each
            // part is skipped when its input is empty, and price and time keep their leading
            // full-width comma even when the quantity is empty.
            String quantity = quantityInput.getText().toString().equals("") ? ""
                    : (quantityInput.getText().toString()
                    + ApkUtil.getWeightUnitName(weightUnitType));
            String singlePrice = priceInput.getText().toString().equals("") ? ""
                    : ("，" + priceInput.getText().toString()
                    + ApkUtil.getPriceUnitName(priceUnitType));
            String deliverytime = deliveryTimeValue.getText().toString().equals("选择时间") ? ""
                    : ("，" + deliveryTimeValue.getText().toString() + "供货");
            stringBuffer.append("供应").append(variety).append(category).append(quantity)
                    .append(singlePrice).append(deliverytime);
        } else {
            // Buy title: 采购, variety, category, the purchase quantity with its weight unit, and
            // the receipt time followed by 收货.
            String price = priceInput.getText().toString().equals("") ? ""
                    : (priceInput.getText().toString()
                    + ApkUtil.getWeightUnitName(weightUnitType));
            String deliverytime = deliveryTimeValue.getText().toString().equals("选择时间") ? ""
                    : ("，" + deliveryTimeValue.getText().toString() + "收货");
            stringBuffer.append("采购").append(variety).append(category).append(price)
                    .append(deliverytime);
        }
        // This setText does not lead back into updateTitle, because TitleSyncWatcher is attached
        // only to priceInput and quantityInput.
        titleInput.setText(stringBuffer.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Settles all state that initViews and initData read: the ids, the mode, the default time
        // and the unit codes, all before either method runs.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // userType defaults to 0, and getIntExtra gives -1 for a missing id.
        int userType = intent.getIntExtra("fabu_userType", 0);
        buyId = intent.getIntExtra("buy_id", -1);
        sellId = intent.getIntExtra("sell_id", -1);
        startYear= DateUtil.getCurrentYear()+"";

        // 月份加一
        startMonth=(DateUtil.getCurrentMonth()+1)+"" ;
        // Pads single digits, so a computed 7 becomes "07".
        if(startMonth.length()<2){
            startMonth="0"+startMonth;
        }
        // Buying wins when userType is 1 or a buyId exists, since that test comes first. Otherwise
        // userType 2 or a sellId selects selling, and with neither the default true stays.
        if ((userType == 1)||(buyId!=-1)) {
            isSellPublish = false;
        } else if((userType == 2)||(sellId!=-1)) {
            isSellPublish = true;
        }
        // Unit codes start from the preferences saved under these keys; the dropdowns and loaded
        // details overwrite them later.
        weightUnitType = PrefUtils.getInt(this, "user_weight_unit_sp");
        priceUnitType = PrefUtils.getInt(this, "user_unitprice_unit_sp");
        // initViews must come before initData, which uses every view it looks up.
        initViews();
        initData();
    }

    /**
     * 自定义一个监听器来同步数字与title
     */
    private class TitleSyncWatcher implements TextWatcher {

        /**
         * Only afterTextChanged acts, rebuilding the title once per edit; the other two callbacks
         * are empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable editable) {
            updateTitle();
        }
    }
}

/*
 * Shows and submits a profile form whose visible fields and labels depend on an integer identity
 * passed in the launching Intent, with the other Intent extras used to prefill it. init runs four
 * steps in a fixed order: bind views, create the pickers and category list, read the Intent, then
 * fill the form. Photo picks return through onActivityResult under request codes 0 to 3 and are
 * recorded into imageFiles or coverFile. The shared isLocalFile flag tells addImageView and the
 * head-image case whether to use the given file or resolve one from imageUri. The submit button
 * validates name, location and category, then sends everything as one multipart registeredComplete
 * call; on status "1" it either stores the returned login data and opens the main screen or goes
 * back.
 */
package com.x.mainui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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
import com.x.commonui.selector.CategoryListener;
import com.x.commonui.selector.DiffLevelCategoryManager;
import com.x.commonui.selector.ProvinceCityCountyManager;
import com.x.commonui.view.CategoryTagView;
import com.x.commonui.view.CloseiconImageView;
import com.x.commonui.view.RadioTitlePopup;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.LoginModel;
import com.x.network.model.WanshanmingpianCategoryModel;
import com.x.util.ApkUtil;
import com.x.util.BitmapUtil;
import com.x.util.DateUtil;
import com.x.util.DisplayUtil;
import com.x.util.EncryptUtils;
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
 * ARouter resolves this path to the activity, and launchers supply the extras that readIntent
 * reads.
 */
@Route(path = "/mainui/GerenmingpianActivity")
public class GerenmingpianActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Starts validation and upload; its id is the first one onClick checks.
     */
    private TextView submitButton;
    // common
    private RelativeLayout nameRow;
    private ImageView nameStar;
    private EditText nameEdit;
    /**
     * This is the name row's right-hand child, which setupGenderPicker turns into a gender
     * selector. On submit the gender code is taken from its text, not from the gender field.
     */
    private TextView genderText;
    private RelativeLayout phoneRow;
    private TextView phoneTitle;
    private EditText phoneEdit;
    private ImageView phoneStar;
    private TextView phoneArrow;
    private EditText introduceEdit;
    // identity
    private RelativeLayout idRow;
    private TextView idTitle;
    private EditText idEdit;
    private TextView idArrow;
    private ImageView idStar;
    // company
    private RelativeLayout companyRow;
    private TextView companyTitle;
    private EditText companyEdit;
    private TextView companyArrow;
    private ImageView companyStar;
    private View companyDivider;
    // people num
    private RelativeLayout peopleNumRow;
    private TextView peopleNumTitle;
    private EditText peopleNumEdit;
    private ImageView peopleNumStar;
    private TextView peopleNumArrow;
    private View peopleNumDivider;
    // date
    private RelativeLayout dateRow;
    private TextView dateTitle;
    private TextView dateText;
    private ImageView dateStar;
    private View dateDivider;
    // location
    private RelativeLayout locationRow;
    private TextView locationTitle;
    private ImageView locationStar;
    private TextView locationText;
    // address
    private RelativeLayout addressRow;
    private TextView addressTitle;
    private EditText addressEdit;
    private TextView addressArrow;
    private ImageView addressStar;
    // category
    private RelativeLayout categoryRow;
    private TextView categoryTitle;
    private ImageView categoryStar;
    private TextView categoryTip;
    private LinearLayout categoryContainer;
    // plantation
    private RelativeLayout scaleRow;
    private TextView scaleTitle;
    private EditText scaleEdit;
    private ImageView scaleStar;
    private TextView scaleArrow;
    private View scaleDivider;
    // image
    private TextView imageTitle;
    private LinearLayout imageContainer;
    private CloseiconImageView defaultImage;
    private ImageView headImage;
    private Context context;

    /**
     * Holds whichever popup was shown last: the gender list, the location menu, or a category or
     * variety menu. Every dismiss call in the listeners therefore closes the most recent one.
     */
    private RadioTitlePopup areaPopup;
    /**
     * Keeps the two-level category popup after areaPopup has been replaced by the variety menu, so
     * that both popups can be closed once a category is added.
     */
    private RadioTitlePopup categoryPopup;

    /**
     * Holds the chosen province, city and county codes. fillForm seeds them from the Intent, and
     * submit requires at least one of them to be non-null.
     */
    private ProvinceCityCountyManager locationPicker;
    /**
     * addCategory copies this picker's three current codes into each new category, so they must be
     * set before that call.
     */
    private DiffLevelCategoryManager categoryPicker;
    /**
     * Holds one entry per category tag shown. addCategory and each tag's close button keep it in
     * step with categoryContainer, and it is serialized as JSON on submit.
     */
    private List<WanshanmingpianCategoryModel> categoryList;
    private RequestBody categoryJsonBody;
    /**
     * Target file for a camera shot added to the photo list. fillForm also writes the downloaded
     * head image into it.
     */
    private File tempPhotoFile;
    /**
     * Last URI returned by the camera or gallery. addImageView and the head-camera case resolve a
     * file from it whenever isLocalFile is false.
     */
    private Uri imageUri;
    /**
     * Target file for a head-image camera shot, which comes back under request code 2.
     */
    private File cameraFile;
    /**
     * Head image sent as the hearderImageFile part on submit. While it is null, no such part is
     * sent.
     */
    private File coverFile;

    /**
     * Offered by the gender list in this order. Submit maps the first label to 1, the second to 2,
     * and any other text to 0.
     */
    private List<String> genders = new ArrayList<>(Arrays.asList("男", "女"));
    // true：直接使用本地文件；false：根据imageUri取文件
    private boolean isLocalFile = false;
    /**
     * Files sent as the file parts, one per image item. Each item's tag holds its own entry so
     * that its close button can remove exactly that one.
     */
    private List<File> imageFiles = new ArrayList<>();

    private String phoneNum;
    private String realName;
    private String password;
    /**
     * Only values 1 to 11 match a case in fillForm's switch. Other values still index
     * AppData.allCategories and change none of the rows the switch handles.
     */
    private int identity; // 身份类型，从1开始，决定显示哪些表单项
    private String headImgUrl;
    private String introduce; // 简介
    private String location; // 地区
    private String provinceCode; // 省编号
    private String cityCode;
    private String countyCode;
    private String address; // 地址
    private String companyName; // 企业名称
    private String companyPeopleNum; // 企业人数
    private String growScale;
    private String companyCreateTime; // 创立时间
    private String gender; // 1：男，2：女
    private String sex; // 性别，用于显示
    private ArrayList<String> categoryNames; // 品类名
    /**
     * Read in parallel with categoryNames: entry i supplies the codes for name i, so it needs at
     * least as many entries as fillForm uses.
     */
    private ArrayList<WanshanmingpianCategoryModel> categoryCodes; // 品种、品类、一级分类
    /**
     * readIntent replaces this list with the Intent's list, which is null when the extra is
     * absent.
     */
    private List<String> imageUrls = new ArrayList<>();
    private boolean isCompanyCertificate; // true:表示此用户是否已经通过企业认证,用于不能编辑的判断
    private boolean isFromIdentify; // true,表示实名认证已经通过，不能编辑名字

    /**
     * Copies every prefill value from the launching Intent's extras into fields, and nothing is
     * shown until fillForm applies them. isFromIdentify defaults to true, which locks name and
     * gender when the extra is missing, while isCompanyCertificate defaults to false and identity
     * to 0.
     */
    private void readIntent() {
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phoneNum_key");
        realName = intent.getStringExtra("realname_key");
        password = intent.getStringExtra("password_key");
        identity = intent.getIntExtra("shenfen_key", 0);
        isFromIdentify = intent.getBooleanExtra("isfromIdentify_key", true);
        gender = intent.getStringExtra("gender_key");
        headImgUrl = intent.getStringExtra("wode_headImgUrl");
        introduce = intent.getStringExtra("wode_introduce");
        location = intent.getStringExtra("wode_location");
        provinceCode = intent.getStringExtra("wode_provinceCode");
        cityCode = intent.getStringExtra("wode_cityCode");
        countyCode = intent.getStringExtra("wode_countyCode");
        address = intent.getStringExtra("wode_address");
        companyName = intent.getStringExtra("wode_companyName");
        companyPeopleNum = intent.getStringExtra("wode_companyPeopleNum");
        companyCreateTime = intent.getStringExtra("wode_companyCreateTime");
        growScale = intent.getStringExtra("wode_growScale");
        sex = intent.getStringExtra("wode_sex");
        categoryNames = intent.getStringArrayListExtra("wode_pinlei");
        // The cast expects an ArrayList of WanshanmingpianCategoryModel. When the extra is absent
        // the list is null, and fillForm then skips loading codes into the picker.
        categoryCodes = (ArrayList<WanshanmingpianCategoryModel>) intent.getSerializableExtra("wode_pinleiCodeList");
        imageUrls = intent.getStringArrayListExtra("wode_images");
        isCompanyCertificate = intent.getBooleanExtra("wode_isCompanyCertificate", false);
    }

    /**
     * Applies locks, labels and prefilled values to the bound views. It needs locationPicker,
     * categoryPicker and categoryList from initListeners and the fields set by readIntent, so it
     * must run after both.
     */
    private void fillForm() {
        // real name
        nameEdit.setText(realName);
        // The name is locked when the caller reports real-name verification or the global AppData
        // status is 1. The same test in setupGenderPicker locks gender.
        if (isFromIdentify || AppData.authenticationStatus == 1) {
            nameEdit.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_darker));
            nameEdit.setEnabled(false);
        }

        // 已经完成企业认证的， 企业名称，企业规模，成立时间不能修改
        if (isCompanyCertificate || AppData.companyAuthenticationStatus == 1) {
            // The company name, size and founding date are locked together when either the caller
            // or AppData reports company certification.
            companyEdit.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_darker));
            companyEdit.setEnabled(false);
            peopleNumEdit.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_darker));
            peopleNumEdit.setEnabled(false);
            dateText.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_darker));
            // A disabled view does not deliver clicks, so the date dialog cannot open from this
            // row once it is locked.
            dateRow.setEnabled(false);
        }

        // Runs before the prefill below, so a non-null sex later overwrites the label this call
        // chose from gender.
        setupGenderPicker();

        // phone
        phoneTitle.setText("联系电话");
        phoneEdit.setText(phoneNum);
        // The phone number always comes from the Intent and is never editable here.
        phoneEdit.setEnabled(false);
        phoneEdit.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_darker));
        phoneArrow.setVisibility(View.GONE);
        idArrow.setVisibility(View.GONE);

        // identity
        idTitle.setText("您的身份");
        // identity counts from 1, so identity 3 shows element 2 of AppData.allCategories.
        idEdit.setText(AppData.allCategories.get(identity - 1));
        idEdit.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_darker));
        idEdit.setEnabled(false);

        addressTitle.setText("详细地址");
        addressEdit.setHint("");
        addressStar.setVisibility(View.GONE);
        addressArrow.setVisibility(View.GONE);

        // Each identity sets its own labels for the location, category and photo rows. Cases 3 to
        // 7, 10 and 11 also show the company, size and founding-date rows, and cases 8 and 10 show
        // the planting-scale row.
        switch (identity) {
            case 1:
                locationTitle.setText("代理地区");
                locationText.setText("选择地区");

                categoryTitle.setText("代理品类");
                categoryTip.setText("选择品类");
                imageTitle.setText("相关照片");
                break;
            case 2:
                locationTitle.setText("经营地区");
                locationText.setText("选择地区");
                categoryTitle.setText("经营品类");
                categoryTip.setText("选择品类");
                imageTitle.setText("相关照片");
                break;
            case 3:
                showCompanyField("企业名称");
                showPeopleNumField("企业规模(人)");
                showDateField("成立时间");
                locationTitle.setText("经营地区");
                locationText.setText("选择地区");
                categoryTitle.setText("经营品类");
                categoryTip.setText("选择品类");
                imageTitle.setText("场所相关照片");
                break;
            case 4:
                showCompanyField("超市名称");
                showPeopleNumField("超市规模(人)");
                showDateField("成立时间");
                locationTitle.setText("所在地区");
                locationText.setText("选择地区");
                categoryTitle.setText("采购品类");
                categoryTip.setText("选择品类");
                imageTitle.setText("超市相关照片");
                break;
            case 5:
                showCompanyField("机构名称");
                showPeopleNumField("机构规模(人)");
                showDateField("成立时间");
                locationTitle.setText("所在地区");
                locationText.setText("选择地区");
                categoryTitle.setText("采购品类");
                categoryTip.setText("选择品类");
                imageTitle.setText("机构相关照片");
                break;
            case 6:
                showCompanyField("企业名称");
                showPeopleNumField("企业规模(人)");
                showDateField("成立时间");
                locationTitle.setText("工厂地区");
                locationText.setText("选择地区");
                categoryTitle.setText("原材料品类");
                categoryTip.setText("选择品类");
                imageTitle.setText("企业相关照片");
                break;
            case 7:
                showCompanyField("企业名称");
                showPeopleNumField("企业规模(人)");
                showDateField("成立时间");
                locationTitle.setText("所在地区");
                locationText.setText("选择地区");
                categoryTitle.setText("经营品类");
                categoryTip.setText("选择品类");
                imageTitle.setText("企业相关照片");
                break;
            case 8:
                locationTitle.setText("种植地区");
                locationText.setText("选择地区");
                categoryTitle.setText("种植品类");
                categoryTip.setText("选择品类");
                showScaleField("种植规模(亩)");
                imageTitle.setText("种植田照片");
                break;
            case 9:
                locationTitle.setText("代理地区");
                locationText.setText("选择地区");
                categoryTitle.setText("代理品类");
                categoryTip.setText("选择品类");
                imageTitle.setText("相关照片");
                break;
            case 10:
                showCompanyField("企业名称");
                showPeopleNumField("企业规模(人)");
                showDateField("成立时间");
                locationTitle.setText("种植地区");
                locationText.setText("选择地区");
                categoryTitle.setText("种植品类");
                categoryTip.setText("选择品类");
                showScaleField("种植规模(亩)");
                imageTitle.setText("种植田照片");

                break;
            case 11:
                showCompanyField("企业名称");
                showPeopleNumField("企业规模(人)");
                showDateField("成立时间");
                locationTitle.setText("所在地区");
                locationText.setText("选择地区");
                categoryTitle.setText("经营品类");
                categoryTip.setText("选择品类");
                imageTitle.setText("企业相关照片");
                break;
        }

        // 显示头像，并把头像保存到本地文件
        if (headImgUrl != null) {
            // Displays the remote head image, with the default head drawable shown while loading
            // and on error.
            Glide.with(context).load(headImgUrl).placeholder(MainUiResources.Drawable.default_head).error(MainUiResources.Drawable.default_head).into(headImage);
            // The local copy is named by the current time in milliseconds, inside the images
            // folder on external storage.
            tempPhotoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/12months/images/" + System.currentTimeMillis() + ".jpg");
            try {
                // Fetches the bitmap synchronously through Glide's get at original size and writes
                // it as a quality-100 JPEG into tempPhotoFile. Failures are only printed.
                // coverFile is not set here, so submit sends no head image part unless a new one
                // is picked.
                Bitmap bitmap = Glide.with(context)
                        .load(headImgUrl)
                        .asBitmap()
                        .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                if (null != bitmap) {
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(tempPhotoFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is closed in finally, so it is also closed when compress or
                        // flush throws.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (introduce != null) {
            introduceEdit.setText(introduce);
        }

        // Codes are loaded into the picker only when a location name came in. Without that name,
        // the submit check starts with whatever codes the picker holds.
        if (location != null) {
            locationText.setText(location);
            if (countyCode != null) {
                locationPicker.setCountyCode(countyCode);
            }

            if (cityCode != null) {
                locationPicker.setCityCode(cityCode);
            }

            if (provinceCode != null) {
                locationPicker.setProvinceCode(provinceCode);
            }
        }

        if (address != null) {
            addressEdit.setText(address);
        }

        if (companyName != null) {
            companyEdit.setText(companyName);
        }

        if (companyPeopleNum != null) {
            peopleNumEdit.setText(companyPeopleNum);
        }

        if (companyCreateTime != null) {
            dateText.setText(companyCreateTime);
        }

        if (growScale != null) {
            scaleEdit.setText(growScale);
        }

        if (sex != null) {
            genderText.setText(sex);
        }

        // At most five categories are rebuilt, the same cap the category row enforces, so seven
        // names give five tags. Each pass first loads the picker with that entry's saved codes,
        // because addCategory copies its codes from the picker.
        int categoryCount = 0;
        if (categoryNames != null && categoryNames.size() > 0) {
            categoryCount = categoryNames.size();
            if (categoryCount > 5) categoryCount = 5;
            for (int i = 0; i < categoryCount; i++) {
                // Without a code list, addCategory copies whatever codes the picker already holds.
                if (categoryCodes != null) {
                    categoryPicker.setFirstLevelCode(categoryCodes.get(i).getClassificationCode());
                    categoryPicker.setPinzhongCode(categoryCodes.get(i).getCategoryCode());
                    categoryPicker.setSelectedCode(categoryCodes.get(i).getVarietiesCode());
                }
                addCategory(categoryNames.get(i));
            }
        }

        // Each remote photo gets its local file recorded at once, and the file is written when the
        // download completes, so submit can upload it as a file part.
        if (imageUrls != null && imageUrls.size() > 0) {
            for (final String url : imageUrls) {
                // Named by the time and the photo's place in the list, so photos handled in the
                // same millisecond get files of their own.
                final File tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/12months/images/" + System.currentTimeMillis() + "_" + imageFiles.size() + ".jpg");
                // Creates the images folder if needed, so that FileOutputStream can later open the
                // file.
                tempFile.getParentFile().mkdirs();
                final CloseiconImageView imageItem = createImageItem(tempFile);
                Glide.with(context).load(url).placeholder(MainUiResources.Drawable.default_business_square).into(imageItem.getIconImg());
                try {
                    // 把网络图片保存到本地文件，提交时上传
                    Glide.with(context).load(url).asBitmap().override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(tempFile);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Makes addImageView record tempFile itself rather than a file resolved from
                // imageUri.
                isLocalFile = true;
                addImageView(imageItem, tempFile);
            }
        }
    }

    /**
     * Adds a removable tag for categoryName plus a matching entry in categoryList, with three
     * codes copied from categoryPicker at call time. The close listener removes both the tag and
     * the entry made in this call, keeping the list and the container the same size.
     */
    private void addCategory(String categoryName) {
        final WanshanmingpianCategoryModel category = new WanshanmingpianCategoryModel();
        final CategoryTagView tag = new CategoryTagView(context);

        tag.getIconTextView().setText(categoryName);
        tag.getIconCloseBtnTextView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                categoryContainer.removeView(tag);
                categoryList.remove(category);
            }
        });

        categoryContainer.addView(tag);
        // The codes are read after the tag is added but in the same call, so they are the picker's
        // values at the time of the pick.
        category.setClassificationCode(categoryPicker.getFirstLevelCode());
        category.setCategoryCode(categoryPicker.getPinzhongCode());
        category.setVarietiesCode(categoryPicker.getSelectedCode());

        categoryList.add(category);
    }

    /**
     * Looks up each top-level row by its own id and each row's parts through findChildView,
     * because the rows reuse the same child ids. The date, location and category rows use the
     * fabu_item child ids; the other rows use the wanshanmingpian_item ids.
     */
    private void bindViews() {
        headImage = findContentView(MainUiResources.Id.mainui_wanshanmingpian_img);

        nameRow = findContentView(MainUiResources.Id.mainui_wanshanmingpian_item1);
        nameEdit = findChildView(nameRow, MainUiResources.Id.wanshanmingpian_item_edittext);
        nameStar = findChildView(nameRow, MainUiResources.Id.wanshanmingpian_item_title_star);
        // The name row's right-hand view is used as the gender selector rather than as an arrow.
        genderText = findChildView(nameRow, MainUiResources.Id.wanshanmingpian_item_rightimg);

        phoneRow = findContentView(MainUiResources.Id.mainui_wanshanmingpian_item2);
        phoneTitle = findChildView(phoneRow, MainUiResources.Id.wanshanmingpian_item_title);
        phoneEdit = findChildView(phoneRow, MainUiResources.Id.wanshanmingpian_item_edittext);
        phoneArrow = findChildView(phoneRow, MainUiResources.Id.wanshanmingpian_item_rightimg);
        phoneStar = findChildView(phoneRow, MainUiResources.Id.wanshanmingpian_item_title_star);
        introduceEdit = findContentView(MainUiResources.Id.mainui_wanshanmingpian_introduce_edittext);

        idRow = findContentView(MainUiResources.Id.mainui_wanshanmingpian_item3);
        idTitle = findChildView(idRow, MainUiResources.Id.wanshanmingpian_item_title);
        idEdit = findChildView(idRow, MainUiResources.Id.wanshanmingpian_item_edittext);
        idArrow = findChildView(idRow, MainUiResources.Id.wanshanmingpian_item_rightimg);
        idStar = findChildView(idRow, MainUiResources.Id.wanshanmingpian_item_title_star);

        companyRow = findContentView(MainUiResources.Id.mainui_wanshanmingpian_item4);
        companyTitle = findChildView(companyRow, MainUiResources.Id.wanshanmingpian_item_title);
        companyEdit = findChildView(companyRow, MainUiResources.Id.wanshanmingpian_item_edittext);
        companyArrow = findChildView(companyRow, MainUiResources.Id.wanshanmingpian_item_rightimg);
        companyStar = findChildView(companyRow, MainUiResources.Id.wanshanmingpian_item_title_star);
        companyDivider = findContentView(MainUiResources.Id.wanshan_line6);

        peopleNumRow = findContentView(MainUiResources.Id.mainui_wanshanmingpian_item5);
        peopleNumTitle = findChildView(peopleNumRow, MainUiResources.Id.wanshanmingpian_item_title);
        peopleNumEdit = findChildView(peopleNumRow, MainUiResources.Id.wanshanmingpian_item_edittext);
        peopleNumStar = findChildView(peopleNumRow, MainUiResources.Id.wanshanmingpian_item_title_star);
        peopleNumArrow = findChildView(peopleNumRow, MainUiResources.Id.wanshanmingpian_item_rightimg);
        peopleNumDivider = findContentView(MainUiResources.Id.wanshan_line7);

        dateRow = findContentView(MainUiResources.Id.mainui_wanshanmingpian_item6);
        dateTitle = findChildView(dateRow, MainUiResources.Id.fabu_item_title);
        dateText = findChildView(dateRow, MainUiResources.Id.fabu_item_tip);
        dateStar = findChildView(dateRow, MainUiResources.Id.fabu_item_title_star);
        dateDivider = findContentView(MainUiResources.Id.wanshan_line8);

        locationRow = findContentView(MainUiResources.Id.mainui_wanshanmingpian_item7);
        locationTitle = findChildView(locationRow, MainUiResources.Id.fabu_item_title);
        locationText = findChildView(locationRow, MainUiResources.Id.fabu_item_tip);
        locationStar = findChildView(locationRow, MainUiResources.Id.fabu_item_title_star);

        addressRow = findContentView(MainUiResources.Id.mainui_wanshanmingpian_item8);
        addressTitle = findChildView(addressRow, MainUiResources.Id.wanshanmingpian_item_title);
        addressEdit = findChildView(addressRow, MainUiResources.Id.wanshanmingpian_item_edittext);
        addressArrow = findChildView(addressRow, MainUiResources.Id.wanshanmingpian_item_rightimg);
        addressStar = findChildView(addressRow, MainUiResources.Id.wanshanmingpian_item_title_star);

        categoryRow = findContentView(MainUiResources.Id.mainui_wanshanmingpian_item9);
        categoryTitle = findChildView(categoryRow, MainUiResources.Id.fabu_item_title);
        categoryStar = findChildView(categoryRow, MainUiResources.Id.fabu_item_title_star);
        categoryTip = findChildView(categoryRow, MainUiResources.Id.fabu_item_tip);
        // Category tags are added into this container, and its child count is what onClick checks
        // against the five-tag limit.
        categoryContainer = findChildView(categoryRow, MainUiResources.Id.fabu_item_layout);

        scaleRow = findContentView(MainUiResources.Id.mainui_wanshanmingpian_item10);
        scaleTitle = findChildView(scaleRow, MainUiResources.Id.wanshanmingpian_item_title);
        scaleEdit = findChildView(scaleRow, MainUiResources.Id.wanshanmingpian_item_edittext);
        scaleStar = findChildView(scaleRow, MainUiResources.Id.wanshanmingpian_item_title_star);
        scaleArrow = findChildView(scaleRow, MainUiResources.Id.wanshanmingpian_item_rightimg);
        scaleDivider = findContentView(MainUiResources.Id.wanshan_line12);

        imageTitle = findContentView(MainUiResources.Id.mainui_wanshanmingpian_uploadimg_title);
        // Image items are added into this container, and its child count is what onClick checks
        // before opening the photo dialog.
        imageContainer = findContentView(MainUiResources.Id.mainui_wanshanmingpian_uploadimg_title_value);
        defaultImage = findContentView(MainUiResources.Id.mainui_wanshanmingpian_uploadimg_default);
        submitButton = findContentView(MainUiResources.Id.mainui_wanshanmingpian_btn);
    }

    /**
     * Besides routing clicks to onClick, it creates the pickers and categoryList that fillForm and
     * addCategory depend on, so it must run before fillForm.
     */
    private void initListeners() {
        locationPicker = new ProvinceCityCountyManager();
        categoryPicker = new DiffLevelCategoryManager();
        categoryList = new ArrayList<>();

        submitButton.setOnClickListener(this);
        locationRow.setOnClickListener(this);
        categoryRow.setOnClickListener(this);
        dateRow.setOnClickListener(this);
        defaultImage.setOnClickListener(this);
        headImage.setOnClickListener(this);
    }

    /**
     * Builds a 78 by 76 dp image item with a 5 dp left margin and a visible close button. Tapping
     * the close button removes the item and its recorded file. The item appears only after
     * addImageView adds it to the container.
     */
    private CloseiconImageView createImageItem(final File tempFile) {
        final CloseiconImageView imageItem = new CloseiconImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dp2px(context, 78),
                DisplayUtil.dp2px(context, 76));
        params.setMargins(DisplayUtil.dp2px(context, 5), 0, 0, 0);
        imageItem.setLayoutParams(params);
        imageItem.getIconClose().setVisibility(View.VISIBLE);
        imageItem.getIconClose().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imageContainer.removeView(imageItem);
                // Removes the file addImageView recorded for this item, kept in its tag, whatever
                // isLocalFile and imageUri hold at tap time.
                imageFiles.remove(imageItem.getTag());
            }
        });
        return imageItem;
    }

    /**
     * Records the item's file in imageFiles, then shows the item. With isLocalFile true it records
     * the given file; otherwise it resolves one from imageUri, so callers must set both the flag
     * and the URI before calling.
     */
    private void addImageView(CloseiconImageView imageItem, File tempFile) {
        if (isLocalFile)
            imageFiles.add(tempFile);
        else
            imageFiles.add(MediaUtils.getFileFromUri(imageUri, context));
        // The item's close button removes this same entry.
        imageItem.setTag(imageFiles.get(imageFiles.size() - 1));
        imageContainer.addView(imageItem);
        imageContainer.invalidate();
    }

    // 公用添加拍照浏览的逻辑
    private void showPhotoDialog(final boolean isHeadImage) {
        String[] items = new String[]{"拍照", "选择相册"}; // 打开选择图片对话框
        new AlertDialog.Builder(context).setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isHeadImage) {
                            if (which == 0) {
                                tempPhotoFile = new File(Environment.getExternalStorageDirectory().
                                        getAbsolutePath() +
                                        "/12months/images/" + System.currentTimeMillis() + ".jpg");
                                BitmapUtil.openCamera(context, GerenmingpianActivity.this,
                                        0, tempPhotoFile);
                            } else if (which == 1) {
                                BitmapUtil.openGallery(GerenmingpianActivity.this, 1);
                            }
                        } else {
                            if (which == 0) {
                                cameraFile = new File(Environment.getExternalStorageDirectory().
                                        getAbsolutePath() + "/12months/images/" + System.currentTimeMillis()
                                        + ".jpg");
                                BitmapUtil.openCamera(context, GerenmingpianActivity.this,
                                        2, cameraFile);

                            } else if (which == 1) {
                                BitmapUtil.openGallery(GerenmingpianActivity.this,
                                        3);
                            }
                        }
                    }
                }).create().show();
    }

    /**
     * Builds a list of the two gender labels and makes genderText a button that opens it in a
     * popup as wide as genderText; choosing a label sets the text and closes the popup. When the
     * name is locked, the text is greyed and no click listener is attached, so the gender cannot
     * change.
     */
    private void setupGenderPicker() {
        final ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDivider(null);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, MainUiResources.Layout.commonui_shangqing_shijianradio_item, genders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                genderText.setText(genders.get(position));
                areaPopup.dismiss();
            }
        });

        Drawable drawable = getResources().getDrawable(MainUiResources.Drawable.top_bottom_trangle);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        genderText.setCompoundDrawables(null, null, drawable, null);
        genderText.setCompoundDrawablePadding(DisplayUtil.dp2px(context, 3));
        genderText.setBackgroundResource(MainUiResources.Drawable.commonui_click_white_gray_bg);
        genderText.setPadding(DisplayUtil.dp2px(context, 10), DisplayUtil.dp2px(context, 2),
                DisplayUtil.dp2px(context, 10), DisplayUtil.dp2px(context, 2));
        genderText.setText("性别");
        // Codes "1" and "2" map to the two labels, and any other value leaves the placeholder
        // text.
        if (gender != null) {
            if (gender.equals("1")) genderText.setText("男");
            else if (gender.equals("2")) genderText.setText("女");
        }
        if (isFromIdentify || AppData.authenticationStatus == 1) {
            genderText.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_darker));
        } else {
            genderText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A new popup is created on each tap and stored in areaPopup so that the item
                    // listener can dismiss it.
                    areaPopup = new RadioTitlePopup(listView, genderText);
                    areaPopup.setWidth(genderText.getWidth());
                    areaPopup.show();
                }
            });
        }
    }

    /**
     * 各种业务界面的相同的数据，用FindViewByID不行，需要用parent.findViewById一层层查找
     */
    private <T extends View> T findChildView(View parent, int id) {
        return parent.findViewById(id);
    }

    /**
     * Shows the row with the given label and hides its arrow and required star. Only identities
     * whose case calls this show the company row.
     */
    private void showCompanyField(String title) {
        companyRow.setVisibility(View.VISIBLE);
        companyTitle.setText(title);
        companyArrow.setVisibility(View.GONE);
        companyStar.setVisibility(View.GONE);
        companyDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as showCompanyField, for the size row that submit sends as an integer.
     */
    private void showPeopleNumField(String title) {
        peopleNumRow.setVisibility(View.VISIBLE);
        peopleNumTitle.setText(title);
        peopleNumArrow.setVisibility(View.GONE);
        peopleNumStar.setVisibility(View.GONE);
        peopleNumDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Also resets the date text to the prompt. fillForm overwrites it afterwards when a founding
     * date came in.
     */
    private void showDateField(String title) {
        dateRow.setVisibility(View.VISIBLE);
        dateStar.setVisibility(View.GONE);
        dateTitle.setText(title);
        dateText.setText("请选择");
        dateDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as showCompanyField, for the planting-scale row used by identities 8 and 10.
     */
    private void showScaleField(String title) {
        scaleRow.setVisibility(View.VISIBLE);
        scaleTitle.setText(title);
        scaleArrow.setVisibility(View.GONE);
        scaleStar.setVisibility(View.GONE);
        scaleDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentLayoutId() {
        // Layout resource in which bindViews finds every row.
        return MainUiResources.Layout.mainui_wanshanmingpian_activity;
    }

    /**
     * context is set first because every later step uses it. After that the order matters:
     * bindViews fills the view fields, initListeners creates the pickers and categoryList, and
     * readIntent loads the fields that fillForm applies. Pan mode shifts the window instead of
     * resizing it when the keyboard opens.
     */
    public void init() {
        context = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle("个人名片");
        setRightImageVisibility(View.GONE);
        setRightTextVisibility(View.GONE);

        bindViews();
        initListeners();
        readIntent();
        fillForm();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo;

        switch (requestCode) {
            // 调用系统相机返回
            case 0:
                if (resultCode == RESULT_OK) {
                    final CloseiconImageView imageItem = createImageItem(tempPhotoFile);
                    // On N and above, and below N when no data comes back (the camera wrote
                    // where it was asked), the photo is read from tempPhotoFile directly and
                    // recorded as a local file. imageUri gets a content URI for the same file, and
                    // the authority must match the FileProvider the app declares.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || data == null) {
                        imageUri = FileProvider.getUriForFile(GerenmingpianActivity.this,
                                "com.x.xproject.FileProvider", tempPhotoFile);
                        // The preview comes from BitmapUtil.compressImage with 480, 800 and 100,
                        // while tempPhotoFile itself is what gets uploaded.
                        photo = BitmapUtil.compressImage(tempPhotoFile, 480, 800, 100);
                        imageItem.getIconImg().setImageBitmap(photo);
                        isLocalFile = true;
                    } else if (data != null) {
                        if (data.getData() == null) {
                            // With no URI, the returned thumbnail is shown and written into
                            // tempPhotoFile, which addImageView then records as a local file.
                            photo = data.getExtras().getParcelable("data");
                            if (null != photo) {
                                imageItem.getIconImg().setImageBitmap(photo);
                                // Stays false if the save fails, in which case addImageView
                                // resolves imageUri instead of using tempPhotoFile.
                                isLocalFile = false;
                                if (BitmapUtil.saveBitmap(photo, tempPhotoFile)) {
                                    isLocalFile = true;
                                }
                            }
                        } else {
                            imageUri = data.getData();
                            // The camera returned a URI, so the file behind it replaces
                            // tempPhotoFile. Because isLocalFile is false, addImageView resolves
                            // the same URI.
                            tempPhotoFile = MediaUtils.getFileFromUri(imageUri, context);
                            photo = BitmapUtil.compressImage(tempPhotoFile, 480, 800, 100);
                            imageItem.getIconImg().setImageBitmap(photo);
                            isLocalFile = false;
                        }
                    }
                    // Runs on every RESULT_OK path, with isLocalFile as left by the branch taken.
                    addImageView(imageItem, tempPhotoFile);
                }
                break;
            // 从相册返回
            case 1:
                // A gallery result without a URI adds nothing.
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getData() != null) {
                        imageUri = data.getData();
                        // A compressed copy is written to this new file and shown. Because
                        // isLocalFile is false, addImageView records the file resolved from
                        // imageUri rather than this copy.
                        File file = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() +
                                "/12months/images/" + System.currentTimeMillis() + ".jpg");
                        // The folder must exist before compressImageTo writes the copy.
                        file.getParentFile().mkdirs();
                        final CloseiconImageView imageItem = createImageItem(file);
                        photo = BitmapUtil.compressImageTo(MediaUtils.getFileFromUri(imageUri,
                                context), file, 480, 800, 100);
                        imageItem.getIconImg().setImageBitmap(photo);
                        isLocalFile = false;
                        addImageView(imageItem, file);
                    }
                }
                break;
            // 头像拍照返回
            case 2:
                if (resultCode == RESULT_OK) {
                    // As for code 0: below N, no data means the photo is in cameraFile.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || data == null) {
                        imageUri = FileProvider.getUriForFile(GerenmingpianActivity.this,
                                "com.x.xproject.FileProvider", cameraFile);
                        // The preview is decoded from cameraFile, which also becomes coverFile
                        // below when isLocalFile is true.
                        photo = BitmapUtil.compressImage(cameraFile, 480, 800, 100);
                        headImage.setImageBitmap(photo);
                        isLocalFile = true;
                    } else if (data != null) {
                        if (data.getData() == null) {
                            // The thumbnail is written into cameraFile, which is then uploaded.
                            photo = data.getExtras().getParcelable("data");
                            if (null != photo) {
                                headImage.setImageBitmap(photo);
                                isLocalFile = false;
                                if (BitmapUtil.saveBitmap(photo, cameraFile)) {
                                    isLocalFile = true;
                                }
                            }
                        } else {
                            imageUri = data.getData();
                            cameraFile = MediaUtils.getFileFromUri(imageUri, context);
                            photo = BitmapUtil.compressImage(cameraFile, 480, 800, 100);
                            headImage.setImageBitmap(photo);
                            isLocalFile = false;
                        }
                    }
                    // coverFile becomes the camera target when the photo is on disk there, and
                    // otherwise the file behind imageUri.
                    if (isLocalFile) {
                        coverFile = cameraFile;
                    } else
                        coverFile = MediaUtils.getFileFromUri(imageUri, context);
                }
                break;
            // 头像从相册返回
            case 3:
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getData() != null) {
                        imageUri = data.getData();
                        // A head image picked from the gallery is uploaded as the compressed copy
                        // written to this new time-named file.
                        coverFile = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() +
                                "/12months/images/" + System.currentTimeMillis() + ".jpg");
                        coverFile.getParentFile().mkdirs();
                        photo = BitmapUtil.compressImageTo(MediaUtils.getFileFromUri(imageUri,
                                context), coverFile, 480, 800, 100);
                        headImage.setImageBitmap(photo);
                        isLocalFile = false;
                    }
                }
                break;
        }

    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the submit button, the location row, the category row, the date
        // row, the add-image tile or the head image.
        int resId = view.getId();
        if (resId == MainUiResources.Id.mainui_wanshanmingpian_btn) {
            // The head image part is built before validation, only from a coverFile that was
            // picked; the form field name is hearderImageFile.
            MultipartBody.Part coverImageBody = null;
            if (coverFile != null) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), coverFile);
                coverImageBody = MultipartBody.Part.createFormData("hearderImageFile",
                        coverFile.getName(), fileBody);
            }

            // Checks run in this order, and the first failure only shows a toast: name (skipped
            // when locked), location (at least one code), then categories.
            if (!isFromIdentify && "".equals(nameEdit.getText().toString())) {
                Toast.makeText(context, "请输入真实姓名，稍后进行实名认证", Toast.LENGTH_LONG).show();
            } else if (locationPicker.getProvinceCode() == null &&
                    locationPicker.getCountyCode() == null &&
                    locationPicker.getCityCode() == null) {
                // The toast reuses the identity-specific location label set in fillForm.
                Toast.makeText(context, "请输入" + locationTitle.getText(), Toast.LENGTH_LONG).show();
            } else {

                List<MultipartBody.Part> photoList = new ArrayList<>();
                // Each recorded file becomes a part named file, in the order the items were added.
                if (imageFiles.size() > 0) {
                    for (int i = 0; i < imageFiles.size(); i++) {
                        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                                imageFiles.get(i));
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file",
                                imageFiles.get(i).getName(), fileBody);
                        photoList.add(body);
                    }
                }

                // The category check comes after the photo parts are built, so an empty category
                // list only shows a toast and nothing is sent.
                if (categoryList.size() == 0) {
                    Toast.makeText(context, "请输入" + categoryTitle.getText(),
                            Toast.LENGTH_LONG).show();
                } else {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // categoryList is sent as a JSON body, one object per tag carrying the three
                    // codes addCategory copied.
                    String jsonString = gson.toJson(categoryList);
                    categoryJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
                    String scaleStr = scaleEdit.getText().toString();
                    // Scale and size text that DisplayUtil.isNumeric rejects is sent as 0, so an
                    // empty field sends 0.
                    if (!DisplayUtil.isNumeric(scaleStr)) scaleStr = "0";
                    String peopleStr = peopleNumEdit.getText().toString();
                    if (!DisplayUtil.isNumeric(peopleStr)) peopleStr = "0";
                    // Gender is read back from the label: the first label gives 1, the second
                    // gives 2, and anything else, including the placeholder, gives 0.
                    String genderStr = genderText.getText().toString().trim();
                    int gender = 0;
                    if (genderStr.equals("男")) gender = 1;
                    else if (genderStr.equals("女")) gender = 2;

                    // The loading indicator is hidden again in onNext or onError.
                    showLoading();
                    // The password is encrypted only when one came in; otherwise null is passed.
                    String encryptPassword = password != null ? EncryptUtils.encrypt(password) : null;
                    // The call runs on the io scheduler and delivers on the main thread, so the
                    // callbacks can touch views and show toasts.
                    ApiClient.getInstance().getApiService().registeredComplete(
                            phoneNum, encryptPassword, nameEdit.getText().toString(),
                            identity, locationPicker.getProvinceCode(),
                            locationPicker.getCityCode(), locationPicker.getCountyCode(),
                            addressEdit.getText().toString(), Integer.valueOf(scaleStr),
                            introduceEdit.getText().toString(), null,
                            Integer.valueOf(scaleStr),
                            introduceEdit.getText().toString(), Integer.valueOf(peopleStr),
                            companyEdit.getText().toString(), dateText.getText().toString(),
                            1, null, categoryJsonBody,
                            coverImageBody, photoList, gender)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<BaseBean<LoginModel>>() {
                                @Override
                                public void onNext(BaseBean<LoginModel> result) {
                                    hideLoading();
                                    if (ApkUtil.isDebuggable(context))
                                        Log.d("GerenmingpianActivity", result.getStatus());
                                    // Status "1" means success; any other status shows the
                                    // server's error text.
                                    if (result.getStatus().equals("1")) {
                                        Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                                        // The global name and sex are updated only when the name
                                        // was editable.
                                        if (!isFromIdentify) {
                                            AppData.realName = nameEdit.getText().toString();
                                            AppData.userSex = genderText.getText().toString();
                                        }

                                        // 有密码时保存登录信息并进入首页，否则返回
                                        if (password != null) {
                                            // With a password, all other activities are finished,
                                            // the response's userId, userType and userToken are
                                            // saved to preferences along with the version name and
                                            // device id, and then the main screen opens. Without a
                                            // password, handleBackKey leaves this screen.
                                            finishAllActivities();
                                            String userToken = result.getResult().getUserToken();
                                            int userType = result.getResult().getUserType();
                                            int userId = result.getResult().getUserId();
                                            PrefUtils.putInt(context, "userId", userId);
                                            PrefUtils.putInt(context, "userType", userType);
                                            PrefUtils.putString(context, "userToken", userToken);
                                            PrefUtils.putString(context, "version", ApkUtil.getVersionName());
                                            PrefUtils.putString(context, "deviceId", ApkUtil.getDeviceId(context));
                                            ARouter.getInstance().build("/mainui/MainActivity").navigation();
                                        } else
                                            handleBackKey();
                                    } else
                                        Toast.makeText(context, result.getError(), Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Every error hides the loading indicator and shows the same
                                    // generic failure toast.
                                    hideLoading();
                                    if (ApkUtil.isDebuggable(context))
                                        Log.d("GerenmingpianActivity", e.getMessage());
                                    Toast.makeText(context, "保存失败，请稍后再试", Toast.LENGTH_LONG)
                                            .show();
                                }

                                @Override
                                public void onCompleted() {
                                }
                            });
                }
            }
        } else if (resId == MainUiResources.Id.mainui_wanshanmingpian_item7) {
            // Loads the three-level menu, and onDataLoaded shows it under the title bar in
            // areaPopup. Each choice sets the shown text to the names joined without separators,
            // so a province and a city appear back to back, while the picker keeps the codes.
            locationPicker.showThreeLevelMenu(context, null, new
                    ProvinceCityCountyManager.ProvinceCityCountyListener() {

                        @Override
                        public void onDataLoaded() {
                            areaPopup = new RadioTitlePopup(locationPicker.getThreeLevelMenu(), titleLayout);
                            areaPopup.show();
                        }

                        @Override
                        public void onProvinceChosen(String province) {
                            locationText.setText(province);
                            areaPopup.dismiss();
                        }

                        @Override
                        public void onCityChosen(String province, String city) {
                            locationText.setText(province + city);
                            areaPopup.dismiss();
                        }

                        @Override
                        public void onCountyChosen(String province, String city, String county) {
                            locationText.setText(province + city + county);
                            areaPopup.dismiss();
                        }
                    });
            // Logged right after the menu is requested, before the user chooses, so it prints the
            // codes held before this pick.
            if (ApkUtil.isDebuggable(context))
                Log.d("GerenmingpianActivity", locationPicker.getProvinceCode() + "-" + locationPicker.getCityCode() +
                        "-" + locationPicker.getCountyCode());
        } else if (resId == MainUiResources.Id.mainui_wanshanmingpian_item9) {
            // Five tags is the cap, the same number fillForm rebuilds.
            if (categoryContainer.getChildCount() >= 5) {
                Toast.makeText(context, "最多选取5个品类", Toast.LENGTH_LONG).show();
            } else {
                // The codes are cleared so that a new tag gets only the codes of this pick.
                categoryPicker.setFirstLevelCode(null);
                categoryPicker.setPinzhongCode(null);
                categoryPicker.setSelectedCode(null);

                // Picking is two-step: the two-level menu picks a category, then the variety menu
                // for it opens. addCategory runs from that menu's onDismiss with the category name
                // or from onPinzhongSelected with the variety name, and each path closes both
                // popups.
                categoryPicker.showTwoLevelMenu(context, new CategoryListener() {

                    @Override
                    public void onDataLoaded() {
                        categoryPicker.setSeeAllVisible(false);
                        areaPopup = new RadioTitlePopup(categoryPicker.getTwoLevelMenu(), titleLayout);
                        areaPopup.show();
                        // Kept so that the variety step can still close this popup after areaPopup
                        // is replaced.
                        categoryPopup = areaPopup;
                    }

                    @Override
                    public void onFirstLevelSelected(String firstCategory) {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onItemSelected(final String categoryName) {
                        categoryPicker.showPinzhongMenu(context, new CategoryListener() {

                            @Override
                            public void onDataLoaded() {
                                // Renames the see-all button. onDismiss below adds the
                                // second-level name as one category.
                                categoryPicker.getPinzhongMenu().getSeeAllBtn().setText("选择全部");

                                areaPopup = new RadioTitlePopup(categoryPicker.getPinzhongMenu(), titleLayout);
                                areaPopup.show();
                            }

                            @Override
                            public void onFirstLevelSelected(String firstCategory) {

                            }

                            @Override
                            public void onDismiss() {
                                addCategory(categoryName);
                                categoryPopup.dismiss();
                                areaPopup.dismiss();
                            }

                            @Override
                            public void onItemSelected(String title) {

                            }

                            @Override
                            public void onPinzhongSelected(String pinzhong) {
                                addCategory(pinzhong);
                                categoryPopup.dismiss();
                                areaPopup.dismiss();
                            }

                            @Override
                            public void onLeafSelected(String itemName) {

                            }
                        });
                    }

                    @Override
                    public void onPinzhongSelected(String pinzhong) {

                    }

                    @Override
                    public void onLeafSelected(String itemName) {

                    }
                });
            }

        } else if (resId == MainUiResources.Id.mainui_wanshanmingpian_item6) {
            // Starts at today's date from DateUtil. monthOfYear is zero-based, so it is shifted by
            // one, and no part is zero-padded: year Y, monthOfYear 2, day 5 gives Y-3-5.
            DatePickerDialog datePicker = new DatePickerDialog(context,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int
                                dayOfMonth) {
                            dateText.setText(year + "-" + (monthOfYear + 1) + "-" +
                                    dayOfMonth);
                        }
                    }, DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getDay());
            datePicker.show();
        } else if (resId == MainUiResources.Id.mainui_wanshanmingpian_uploadimg_default) {
            // The dialog opens while the image container holds nine or fewer children; at ten or
            // more a toast is shown instead.
            if (imageContainer.getChildCount() > 9)
                Toast.makeText(context, "最多上传9张图片", Toast.LENGTH_LONG).show();
            else {
                showPhotoDialog(false);
            }
        } else if (resId == MainUiResources.Id.mainui_wanshanmingpian_img) {
            // The head image has no count limit, and a new pick replaces coverFile.
            showPhotoDialog(true);
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // init runs only after the base class setup in super.onCreate.
        super.onCreate(bundle);
        init();
    }
}

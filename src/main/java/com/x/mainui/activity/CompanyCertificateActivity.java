/*
 * Collects a company name, a legal representative's name and up to two images, a business license
 * and an authorization letter, then uploads them as a multipart request. Tapping an image slot
 * opens a camera-or-gallery chooser while the slot still shows the placeholder; otherwise it
 * previews the chosen image. The chooser starts an activity with one of four request codes, and
 * onActivityResult fills the matching Uri, File and preview for that code. The close views reset a
 * slot, and submit validates the fields and files before sending.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.x.util.ApkUtil;
import com.x.util.BitmapUtil;
import com.x.util.MediaUtils;
import com.x.base.AppData;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 企业认证
 */
@Route(path = "/mainui/CompanyCertificateActivity")
public class CompanyCertificateActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * This activity itself, set in onCreate before anything uses it; dialogs, toasts, file paths
     * and FileProvider calls all go through it.
     */
    private Context context;

    private RelativeLayout companyTitleLayout, companyNameLayout;
    private EditText companyNameEdit, legalNameEdit;
    private TextView companyTitleText, companyTitleRight, nameTitleText, nameRightText,
            licenseCloseView, authLetterCloseView, authLetterFormatView, submitButton;
    private ImageView licenseImageView, authLetterImageView, companyTitleStar, nameStar;

    /**
     * Set by onActivityResult and read only when an already filled slot is tapped for preview.
     */
    private Uri licenseUri;//营业执照
    private Uri authLetterUri;//法人授权书
    /**
     * Destinations handed to the camera; a new timestamped file replaces each one every time the
     * camera option is chosen.
     */
    private File tempLicenseFile, tempAuthLetterFile;
    /**
     * Files that submit uploads; null means the slot is empty. clearImage resets them to null, and
     * onActivityResult sets them once an image is received.
     */
    private File licenseFile, authLetterFile;

    /**
     * Returns the layout resource id. Every view looked up in initViews must exist in it.
     */
    @Override
    public int getContentLayoutId() {
        return MainUiResources.Layout.mainui_wode_certificate_company_activity;
    }

    public void initViews() {
        setRightImageVisibility(View.GONE);
        setTitle("企业认证");

        companyTitleLayout = (RelativeLayout) findView(MainUiResources.Id.mainui_certificate_company_title);
        companyNameLayout = (RelativeLayout) findView(MainUiResources.Id.mainui_certificate_company_name);

        // Both rows reuse one item layout, so the same child ids appear twice. Looking them up
        // inside each row container keeps the two sets apart. The row held in companyTitleLayout
        // carries the company name, and companyNameLayout carries the legal name.
        companyTitleText = (TextView) companyTitleLayout.findViewById(MainUiResources.Id.wanshanmingpian_item_title);
        companyTitleRight = (TextView) companyTitleLayout.findViewById(MainUiResources.Id.wanshanmingpian_item_rightimg);
        companyTitleStar = (ImageView) companyTitleLayout.findViewById(MainUiResources.Id.wanshanmingpian_item_title_star);
        companyNameEdit = (EditText) companyTitleLayout.findViewById(MainUiResources.Id.wanshanmingpian_item_edittext);
        nameTitleText = (TextView) companyNameLayout.findViewById(MainUiResources.Id.wanshanmingpian_item_title);
        nameRightText = (TextView) companyNameLayout.findViewById(MainUiResources.Id.wanshanmingpian_item_rightimg);
        nameStar = (ImageView) companyNameLayout.findViewById(MainUiResources.Id.wanshanmingpian_item_title_star);
        legalNameEdit = (EditText) companyNameLayout.findViewById(MainUiResources.Id.wanshanmingpian_item_edittext);

        licenseImageView = (ImageView) findView(MainUiResources.Id.mainui_certificate_company_zhizhao_img);
        authLetterImageView = (ImageView) findView(MainUiResources.Id.mainui_certificate_company_faren_img);
        licenseCloseView = (TextView) findView(MainUiResources.Id.mainui_certificate_company_zhizhao_img_close);
        authLetterCloseView = (TextView) findView(MainUiResources.Id.mainui_certificate_company_faren_img_close);
        authLetterFormatView = (TextView) findView(MainUiResources.Id.mainui_certificate_company_faren_geshi);

        submitButton = (TextView) findView(MainUiResources.Id.mainui_certificate_company_btn);

        companyTitleText.setText("公司名称：");
        companyTitleStar.setVisibility(View.GONE);
        companyTitleRight.setVisibility(View.GONE);
        companyNameEdit.setHint("请输入...");
        companyNameEdit.setHintTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));
        nameTitleText.setText("法人姓名：");
        nameStar.setVisibility(View.GONE);
        nameRightText.setVisibility(View.GONE);
        legalNameEdit.setHint("请输入...");
        legalNameEdit.setHintTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));

        // All six clickable views share this activity as their listener; onClick tells them apart
        // by view id.
        licenseImageView.setOnClickListener(this);
        authLetterImageView.setOnClickListener(this);
        licenseCloseView.setOnClickListener(this);
        authLetterCloseView.setOnClickListener(this);
        authLetterFormatView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * 营业执照和授权书的ImageView，检验是图片上传还是预览图片
     */
    private void pickOrPreviewImage(final boolean isLicense) {
        if (isLicense) {
            // A slot still shows the placeholder when its drawable shares a ConstantState with a
            // freshly loaded placeholder resource. A bitmap set after a pick has a different
            // state, so tapping a filled slot previews it instead of opening the chooser.
            Drawable.ConstantState constantState = licenseImageView.getDrawable().getConstantState();
            Drawable drawable = getResources().getDrawable(MainUiResources.Drawable.uploadimg);
            if (constantState.equals(drawable.getConstantState())) {
                final String[] items = {"拍照", "选择相册"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            //拍照
                            tempLicenseFile = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/12months/images/identityImg/" + System.currentTimeMillis() + ".jpg");
                            // Request codes link each launch to its branch in onActivityResult: 0
                            // is camera and 1 is gallery for the license; 2 is camera and 3 is
                            // gallery for the letter.
                            BitmapUtil.openCamera(context, context, 0, tempLicenseFile);
                        } else if (which == 1) {
                            //图库
                            BitmapUtil.openGallery(context, 1);
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                ArrayList<String> url = new ArrayList<>();
                // The viewer gets a one-item list holding the slot's stored Uri, opened at
                // position 0.
                url.add(licenseUri.toString());
                ARouter.getInstance().build("/commonui/PhotoViewActivity").withStringArrayList("Image_Urls", url).withInt("Viewpager_Position", 0).navigation();
            }
        } else {
            // Same placeholder test and chooser as the license slot, using request codes 2 and 3
            // and the letter's temp file and Uri.
            Drawable.ConstantState constantState = authLetterImageView.getDrawable().getConstantState();
            Drawable drawable = getResources().getDrawable(MainUiResources.Drawable.uploadimg);
            if (constantState.equals(drawable.getConstantState())) {
                final String[] items = {"拍照", "选择相册"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            //拍照
                            tempAuthLetterFile = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/12months/images/identityImg/" + System.currentTimeMillis() + ".jpg");
                            BitmapUtil.openCamera(context, context, 2, tempAuthLetterFile);
                        } else if (which == 1) {
                            //图库
                            BitmapUtil.openGallery(context, 3);
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                ArrayList<String> url = new ArrayList<>();
                url.add(authLetterUri.toString());
                ARouter.getInstance().build("/commonui/PhotoViewActivity").withStringArrayList("Image_Urls", url).withInt("Viewpager_Position", 0).navigation();
            }
        }
    }

    /**
     * 设置ImageView
     */
    private void clearImage(boolean isLicense) {
        if (isLicense) {
            licenseCloseView.setVisibility(View.GONE);
            // Restoring the placeholder makes the next tap on this slot open the chooser again,
            // and the null file makes submit treat the slot as empty.
            licenseImageView.setImageResource(MainUiResources.Drawable.uploadimg);
            licenseFile = null;
        } else {
            authLetterCloseView.setVisibility(View.GONE);
            authLetterImageView.setImageResource(MainUiResources.Drawable.uploadimg);
            authLetterFile = null;
        }
    }

    /**
     * 提交企业认证
     */
    private void submit() {
        // Checks run in order and stop at the first failure: company name, legal name, license
        // file, then either a letter or a name match. Text is trimmed, so input made only of
        // spaces counts as empty.
        String company = companyNameEdit.getText().toString().trim();
        if (company.equals("")) {
            Toast.makeText(context, "请输入公司名称", Toast.LENGTH_LONG).show();
            return;
        }
        final String legal = legalNameEdit.getText().toString().trim();
        if (legal.equals("")) {
            Toast.makeText(context, "请输入法人姓名", Toast.LENGTH_LONG).show();
            return;
        }
        if (licenseFile != null) {
            MediaType contentType = MediaType.parse("multipart/form-data");

            MultipartBody.Part licensePart = null;
            // Stays null when no letter is chosen and is passed as null to
            // submitCompanyAuth.
            MultipartBody.Part authLetterPart = null;
            // Each file part goes under a fixed form field, with the file's own name as the
            // filename: the license under buzLicense and the letter under AuthLetter.
            RequestBody licenseBody = RequestBody.create(contentType, licenseFile);
            licensePart = MultipartBody.Part.createFormData("buzLicense", licenseFile.getName(), licenseBody);
            // Without a letter, the legal name must equal AppData.realName ignoring case. Entering
            // "ab cd" passes for a real name of "AB CD", but "abcd" does not, since trimming
            // strips only the ends.
            if (authLetterFile != null) {
                RequestBody authLetterBody = RequestBody.create(contentType, authLetterFile);
                authLetterPart = MultipartBody.Part.createFormData("AuthLetter", authLetterFile.getName(), authLetterBody);
            } else {
                // 没有授权书时，只有法人本人可以提交
                if (!AppData.realName.equalsIgnoreCase(legal)) {
                    Toast.makeText(context, "您不是公司法人，请上传公司加盖公章后的授权书", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // The loading indicator shows only once every check has passed, and both callbacks
            // hide it.
            showLoading();
            ApiClient.getInstance().getApiService().submitCompanyAuth(
                    company, legal, licensePart, authLetterPart)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean>() {
                        @Override
                        public void onNext(BaseBean bean) {
                            hideLoading();
                            // Status "1" is success: the user is told and handleBackKey is called.
                            // Any other status is passed to ApiErrorHandler along with the whole
                            // response.
                            if (bean.getStatus().equals("1")) {
                                Toast.makeText(context, "提交认证成功", Toast.LENGTH_LONG).show();
                                handleBackKey();
                            } else {
                                ApiErrorHandler.showError(context, bean);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            // Only debuggable builds log the failure; the user sees a fixed retry
                            // message.
                            if (ApkUtil.isDebuggable(context))
                                Log.d("CompanyCertificate", e.getMessage());
                            Toast.makeText(context, "提交失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            Toast.makeText(context, "请上传企业执照", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request code set when the picker was opened. Results other than
        // RESULT_OK, and unknown codes, leave every slot untouched.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // Below API 24, a result with no data means the camera wrote into the temp file
                // it was given, as from 24 on.
                if (Build.VERSION.SDK_INT >= 24 || data == null) {
                    //适配android 7.0,使用FileProvider 构造一个Uri
                    licenseUri = FileProvider.getUriForFile(
                            context, "com.x.xproject.FileProvider", tempLicenseFile);
                    // compressImage supplies the preview bitmap, while licenseFile is pointed at
                    // the temp file itself, which is what submit uploads.
                    Bitmap bitmap = BitmapUtil.compressImage(tempLicenseFile, 480, 800, 100);
                    if (ApkUtil.isDebuggable(context))
                        Log.d("CompanyCertificate", bitmap.getByteCount() / 1024 + "kb");
                    licenseImageView.setImageBitmap(bitmap);
                    licenseCloseView.setVisibility(View.VISIBLE);
                    licenseFile = tempLicenseFile;
                } else {
                    // Below API 24 the result may carry either a thumbnail under the "data" extra
                    // or a content Uri. The two are handled separately; a thumbnail is kept in the
                    // temp file.
                    if (data != null) {
                        // With no data Uri, the camera returned only a thumbnail bitmap in the
                        // extras.
                        if (data.getData() == null) {
                            Bundle bundle = data.getExtras();
                            Bitmap photo = bundle.getParcelable("data");
                            if (photo != null) {
                                licenseImageView.setImageBitmap(photo);
                                licenseCloseView.setVisibility(View.VISIBLE);
                                // The thumbnail is written into the temp file, which is then
                                // viewed and uploaded as from API 24 on.
                                if (BitmapUtil.saveBitmap(photo, tempLicenseFile)) {
                                    // Below API 24 a plain file Uri may be handed to other apps,
                                    // so no FileProvider is needed here.
                                    licenseUri = Uri.fromFile(tempLicenseFile);
                                    licenseFile = tempLicenseFile;
                                }
                            }
                        } else {
                            // Here the result names the image by Uri; MediaUtils resolves it to a
                            // File, which becomes both the upload and the source of the preview.
                            licenseUri = data.getData();
                            licenseFile = MediaUtils.getFileFromUri(licenseUri, context);
                            Bitmap bmp = BitmapUtil.compressImage(licenseFile, 480, 800, 100);
                            licenseImageView.setImageBitmap(bmp);
                            licenseCloseView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (requestCode == 1) {
            // Gallery results need data, since the chosen image arrives only as its Uri.
            if (resultCode == RESULT_OK && data != null) {
                licenseUri = data.getData();
                // The picked image goes to a new timestamped file in the app's external files
                // directory. mkdirs creates the folder on first use, before compressImageTo is
                // given the resolved source and this destination. licenseFile refers to this new
                // file, not to the gallery original.
                licenseFile = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/12months/images/identityImg/" + System.currentTimeMillis() + ".jpg");
                licenseFile.getParentFile().mkdirs();
                Bitmap bitmap = BitmapUtil.compressImageTo(MediaUtils.getFileFromUri(licenseUri, context), licenseFile, 480, 800, 100);
                licenseImageView.setImageBitmap(bitmap);
                licenseCloseView.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Same handling as request code 0, for the letter slot: from API 24 on, or
                // whenever no data returns, the image is read from the temp file given to the
                // camera.
                if (Build.VERSION.SDK_INT >= 24 || data == null) {
                    //适配android 7.0,使用FileProvider 构造一个Uri
                    authLetterUri = FileProvider.getUriForFile(
                            context, "com.x.xproject.FileProvider", tempAuthLetterFile);

                    Bitmap bitmap = BitmapUtil.compressImage(tempAuthLetterFile, 480, 800, 100);
                    if (ApkUtil.isDebuggable(context))
                        Log.d("CompanyCertificate", bitmap.getByteCount() / 1024 + "kb");
                    authLetterImageView.setImageBitmap(bitmap);
                    authLetterCloseView.setVisibility(View.VISIBLE);
                    authLetterFile = tempAuthLetterFile;
                } else {
                    if (data != null) {
                        if (data.getData() == null) {
                            Bundle bundle = data.getExtras();
                            Bitmap photo = bundle.getParcelable("data");
                            if (photo != null) {
                                authLetterImageView.setImageBitmap(photo);
                                authLetterCloseView.setVisibility(View.VISIBLE);
                                // The thumbnail is written into the temp file, which is then
                                // viewed and uploaded as from API 24 on.
                                if (BitmapUtil.saveBitmap(photo, tempAuthLetterFile)) {
                                    // Only a successful save makes the thumbnail's file the
                                    // letter's Uri and upload file.
                                    authLetterUri = Uri.fromFile(tempAuthLetterFile);
                                    authLetterFile = tempAuthLetterFile;
                                }
                            }
                        } else {
                            // A content Uri is resolved to a File by MediaUtils and used for both
                            // the preview and the upload.
                            authLetterUri = data.getData();
                            authLetterFile = MediaUtils.getFileFromUri(authLetterUri, context);
                            Bitmap bitmap = BitmapUtil.compressImage(authLetterFile, 480, 800, 100);
                            authLetterImageView.setImageBitmap(bitmap);
                            authLetterCloseView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (requestCode == 3) {
            // Gallery pick for the letter, mirroring request code 1: the image is copied into a
            // new timestamped file and the returned bitmap is shown.
            if (resultCode == RESULT_OK && data != null) {
                authLetterUri = data.getData();
                authLetterFile = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/12months/images/identityImg/" + System.currentTimeMillis() + ".jpg");
                authLetterFile.getParentFile().mkdirs();
                Bitmap bitmap = BitmapUtil.compressImageTo(MediaUtils.getFileFromUri(authLetterUri, context), authLetterFile, 480, 800, 100);
                authLetterImageView.setImageBitmap(bitmap);
                authLetterCloseView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Image taps pick or preview, close taps clear, the format link shows a sample letter
        // image, and the button submits; any other id is ignored.
        if (id == MainUiResources.Id.mainui_certificate_company_zhizhao_img) {
            pickOrPreviewImage(true);
        } else if (id == MainUiResources.Id.mainui_certificate_company_faren_img) {
            pickOrPreviewImage(false);
        } else if (id == MainUiResources.Id.mainui_certificate_company_zhizhao_img_close) {
            clearImage(true);
        } else if (id == MainUiResources.Id.mainui_certificate_company_faren_img_close) {
            clearImage(false);
        } else if (id == MainUiResources.Id.mainui_certificate_company_faren_geshi) {
            // The sample letter is a fixed remote image, opened in the same photo viewer used for
            // previews.
            ArrayList<String> url_string = new ArrayList<>();
            url_string.add("https://www.app.example/downs/authorization/authorization.jpg");
            ARouter.getInstance().build("/commonui/PhotoViewActivity").withStringArrayList("Image_Urls", url_string).withInt("Viewpager_Position", 0).navigation();
        } else if (id == MainUiResources.Id.mainui_certificate_company_btn) {
            submit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initViews, since the dialogs and callbacks it wires up read this field.
        context = this;
        initViews();
    }
}

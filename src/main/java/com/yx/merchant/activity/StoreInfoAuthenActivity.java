/*
 * Shows a store's certification details from the StoreInfoBean passed in the "storeInfoBean"
 * extra, and opens any certificate image full screen when tapped. init binds the views and then
 * fills only the person section for type "1", hiding the company block, or both the company and
 * person sections for type "2". For any other type the fields keep their layout text. onClick
 * reads the storeInfo field that init stored to pick the URL to preview. A separate upgrade entry
 * forwards the bean to StoreInfoActivity and closes this screen.
 */
package com.yx.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import common.util.ActivityNavigator;
import app.util.AppPrefs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yx.merchant.R;
import com.yx.merchant.bean.StoreInfoBean;

public class StoreInfoAuthenActivity extends BaseActivity implements View.OnClickListener{
    public TextView headTitle;
    //企业
    public TextView companyName;//名称
    public TextView companyAddress;//网点地址
    public TextView companyValidity;//营业有效期
    public TextView companyLicenseNumber;//营业执照编号
    public TextView companyLegalPerson;//法人信息
    public ImageView companyLicense;//营业执照
    public ImageView companyLogo;//商标Logo
    //个人
    public TextView personName;//姓名
    public TextView personNumber;//身份证号
    public TextView personOffice;//证件签发机关
    public TextView personValidity;//身份证有效期
    public TextView personPhone;//身份证预留手机号
    public TextView personAddress;//现居住地址
    public ImageView personCertificatePositive;//证件(正)
    public ImageView personCertificateReverse;//证件(反)

    public TextView storeUpgrade;//店铺等级升级

    /**
     * Set once in init from the intent extra. It stays null when the extra is missing, and every
     * click case checks for that before previewing.
     */
    public StoreInfoBean storeInfo;

    @Override
    public int getLayoutID() {
        return R.layout.activity_info_authen;
    }

    @Override
    public void init() {
        headTitle = findViewById(R.id.tv_head_title);
        headTitle.setText("");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        //初始化view数据
        companyName = findViewById(R.id.tv_company_name);
        companyAddress = findViewById(R.id.tv_company_address);
        personName = findViewById(R.id.tv_person_name);
        personNumber = findViewById(R.id.tv_person_number);
        personOffice = findViewById(R.id.tv_person_public);
        companyLicense = findViewById(R.id.iv_company_license);
        companyLogo = findViewById(R.id.iv_company_logo);
        personCertificatePositive = findViewById(R.id.iv_person_certificate_positive);
        personCertificateReverse = findViewById(R.id.iv_person_certificate_reverse);
        personValidity = findViewById(R.id.tv_person_validity);
        personPhone = findViewById(R.id.tv_person_phone);
        companyValidity = findViewById(R.id.tv_company_validity);
        companyLicenseNumber = findViewById(R.id.tv_company_license_number);
        companyLegalPerson = findViewById(R.id.tv_company_legal_person);
        storeUpgrade = findViewById(R.id.tv_store_upgrade);
        personAddress = findViewById(R.id.tv_person_address);

        // The four image views route taps to onClick below, which switches on the view id.
        companyLicense.setOnClickListener(this);
        companyLogo.setOnClickListener(this);
        personCertificatePositive.setOnClickListener(this);
        personCertificateReverse.setOnClickListener(this);

        //获取传递的数据
        storeInfo = (StoreInfoBean) getIntent().getSerializableExtra("storeInfoBean");
        // Without a bean, the views keep their layout defaults, and the upgrade entry keeps its
        // layout visibility and never gets a click listener.
        if (storeInfo==null){
            return;
        }
        // Type "1" hides the company block. The person fields filled here are the same ones type
        // "2" fills below, alongside the company block.
        if ("1".equals(storeInfo.getType())){//个人
            findViewById(R.id.ll_store_company).setVisibility(View.GONE);
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so
            // opening the screen again can load from cache.
            Glide.with(this)
                    .asBitmap()
                    .load(storeInfo.getNumberJust())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(personCertificatePositive);
            Glide.with(this)
                    .asBitmap()
                    .load(storeInfo.getNumberBack())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(personCertificateReverse);
            personName.setText(storeInfo.getSubjectName());
            personNumber.setText(storeInfo.getSubjectCode());
            personOffice.setText(storeInfo.getSubjectOffice());
            personPhone.setText(storeInfo.getSubjectPhone());
            personAddress.setText(storeInfo.getSubjectAddress());
            personValidity.setText(storeInfo.getSubjectTime());
        }else if ("2".equals(storeInfo.getType())){//企业
            findViewById(R.id.ll_store_company).setVisibility(View.VISIBLE);
            companyName.setText(storeInfo.getAuthName());
            companyAddress.setText(storeInfo.getAuthAddress());
            companyValidity.setText(storeInfo.getAuthTime());
            companyLegalPerson.setText(storeInfo.getAuthPerson());
            companyLicenseNumber.setText(storeInfo.getAuthCode());
            Glide.with(this)
                    .asBitmap()
                    .load(storeInfo.getAuthPicture())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(companyLicense);
            Glide.with(this)
                    .asBitmap()
                    .load(storeInfo.getAuthLogo())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(companyLogo);
            Glide.with(this)
                    .asBitmap()
                    .load(storeInfo.getNumberJust())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(personCertificatePositive);

            Glide.with(this)
                    .asBitmap()
                    .load(storeInfo.getNumberBack())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(personCertificateReverse);
            personName.setText(storeInfo.getSubjectName());
            personNumber.setText(storeInfo.getSubjectCode());
            personOffice.setText(storeInfo.getSubjectOffice());
            personPhone.setText(storeInfo.getSubjectPhone());
            personValidity.setText(storeInfo.getSubjectTime());
            personAddress.setText(storeInfo.getSubjectAddress());
        }
        //店铺类型为"1"且businessState为2时显示升级入口
        if ("1".equals(AppPrefs.Prefs.getString("storeType","")) && storeInfo.getBusinessState()==2){
            storeUpgrade.setVisibility(View.VISIBLE);
        }else {
            storeUpgrade.setVisibility(View.GONE);
        }
        storeUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The next screen receives the state, its description, the whole bean and
                // upgrade=true. This screen then finishes, so back navigation skips it.
                bundle.putInt("state",storeInfo.getBusinessState());
                bundle.putString("describe",storeInfo.getBusinessDescribe());
                bundle.putSerializable("storeInfoBean",storeInfo);
                bundle.putBoolean("upgrade",true);
                ActivityNavigator.startActivity(bundle,StoreInfoActivity.class);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case previews one image URL. An absent bean or an empty URL returns without opening
        // the viewer, so tapping an image with no source does nothing.
        switch (v.getId()) {
            case R.id.iv_company_license: {//营业执照
                if(storeInfo==null || TextUtils.isEmpty(storeInfo.getAuthPicture())){
                    return;
                }
                // ImagePreview is taken as a shared instance, so each tap sets the context, start
                // index 0 and the single image again before start.
                ImagePreview viewer = ImagePreview.getInstance();
                viewer.setContext(this);
                viewer.setIndex(0);
                viewer.setImage(storeInfo.getAuthPicture());
                viewer.start();
                break;
            }
            case R.id.iv_company_logo: {//商标Logo
                if(storeInfo==null || TextUtils.isEmpty(storeInfo.getAuthLogo())){
                    return;
                }

                ImagePreview viewer = ImagePreview.getInstance();
                viewer.setContext(this);
                viewer.setIndex(0);
                viewer.setImage(storeInfo.getAuthLogo());
                viewer.start();
                break;
            }
            case R.id.iv_person_certificate_positive: {//法人证件或证件(正)
                if(storeInfo==null || TextUtils.isEmpty(storeInfo.getNumberJust())){
                    return;
                }

                ImagePreview viewer = ImagePreview.getInstance();
                viewer.setContext(this);
                viewer.setIndex(0);
                viewer.setImage(storeInfo.getNumberJust());
                viewer.start();
                break;
            }
            case R.id.iv_person_certificate_reverse: {//证件(反)
                if(storeInfo==null || TextUtils.isEmpty(storeInfo.getNumberBack())){
                    return;
                }

                ImagePreview viewer = ImagePreview.getInstance();
                viewer.setContext(this);
                viewer.setIndex(0);
                viewer.setImage(storeInfo.getNumberBack());
                viewer.start();
                break;
            }
        }
    }
}

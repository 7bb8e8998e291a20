/*
 * Shows one hospital's details. It takes the "hospital_position" intent extra as an index into
 * DataManager.arrHospitals, fills the name, phone, address and HTML-rendered description, then
 * loads the picture on a background task. The back button closes the screen. The call button
 * passes the displayed phone text to PhoneCall. onCreate must run its steps in order: the layout
 * is inflated first, then views are looked up, listeners bound, and finally data written into
 * them.
 */
package com.norlano.main.warns.hospital;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.Common;
import com.norlano.common.DataManager;
import com.norlano.common.PhoneCall;
import com.norlano.common.image.ImgLoader;
import com.norlano.model.HospitalInfo;

/**
 * 医院的详细信息
 * 
 */
public class Ui extends BaseActivity implements View.OnClickListener {

    private ImageButton btnBack;

    private TextView tvHospitalName;
    private TextView tvHospitalTxt;
    private TextView tvHospitalTel;
    private TextView tvHospitalAdress;
    private ImageView ivHospital;

    private Button btnHospitalTel;
    private HospitalInfo hospitalInfo;

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before findViews because findViewById only finds views in the
        // inflated layout, and init runs last because it writes into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main_warns_hospital);
        findViews();
        bindViews();
        init();
    }

    @Override
    public void findViews() {

        btnBack = (ImageButton) findViewById(R.id.ac_main_ask_hospital_detail_back);
        tvHospitalName = (TextView) findViewById(R.id.tv_hospital_name);
        tvHospitalTxt = (TextView) findViewById(R.id.tv_hospital_txt);
        tvHospitalTel = (TextView) findViewById(R.id.tv_hospital_tel);
        tvHospitalAdress = (TextView) findViewById(R.id.tv_hospital_address);
        ivHospital = (ImageView) findViewById(R.id.iv_hospital);
        btnHospitalTel = (Button) findViewById(R.id.btn_hospital_tel);

    }

    @Override
    public void bindViews() {
        btnBack.setOnClickListener(this);
        btnHospitalTel.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void init() {

        // A missing extra defaults to 0, so the first hospital is shown; an index at or past the
        // list size makes get throw.
        position = getIntent().getIntExtra("hospital_position", 0);
        hospitalInfo = DataManager.arrHospitals.get(position);

        tvHospitalName.setText(hospitalInfo.getName());
        tvHospitalTel.setText(hospitalInfo.getTel());
        tvHospitalAdress.setText(hospitalInfo.getAddress());
        // fromHtml turns the markup in the description into styled text; this single-argument form
        // is deprecated, hence the suppression above.
        tvHospitalTxt.setText(Html.fromHtml(hospitalInfo.getTxt()));

        // The download runs off the main thread so the screen is not blocked; the bitmap is
        // applied later in onPostExecute on the UI thread.
        new asyGetImg().execute(hospitalInfo.getImg());
    }

    /** 下载医院图片 */
    private class asyGetImg extends AsyncTask<String, Integer, Bitmap> {
        /**
         * The loader is built with the base context when each task instance is created, so every
         * execute uses a fresh loader.
         */
        ImgLoader imgLoader = new ImgLoader(getBaseContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first argument is used; init passes exactly one image address.
            return imgLoader.loadImg(params[0]);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // A null bitmap, for example after a failed load, leaves the image view as it is.
            if (result != null) {
                ivHospital.setBackgroundDrawable(Common.convertBitmap2Drawable(result));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ac_main_ask_hospital_detail_back:
            finish();
            break;
        case R.id.btn_hospital_tel:

            // Dials the text shown on screen, trimmed of surrounding spaces, which init set from
            // hospitalInfo.getTel().
            PhoneCall.phoneCall(this, tvHospitalTel.getText().toString().trim());

            break;

        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}

/*
 * Shows the logged-in user's unit name and draws a QR code for the unit ID passed in the "id"
 * extra. init reads the stored user first, then the extra. With no ID it shows a toast and leaves
 * the image empty. Otherwise it encodes "company," plus the ID and puts the bitmap into the image
 * view.
 */
package com.dordator.android.xz.app.XZcaiji.activity.company;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 单位二维码：extra "id"（单位ID）画成二维码。内容为 "company,单位ID"：扫一扫见到逗号即按第二段的单位ID申请加入。
 */
@ContentView(R.layout.xz_activity_er_show)
public class ErShowActivity extends BaseAppActivity {

    /**
     * Width and height in pixels requested from the encoder.
     */
    private static final int QR_SIZE = 600;

    @ViewInject(R.id.iv_er)
    private ImageView iv_er;
    @ViewInject(R.id.tv_company_name)
    private TextView tv_company_name;

    @Override
    protected void init() {
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        if (user != null) {
            tv_company_name.setText(user.getString("unitName"));
        }
        String id = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        if (TextUtils.isEmpty(id)) {
            showCustomToast("单位ID为空");
            return;
        }
        try {
            iv_er.setImageBitmap(createQRCode("company," + id));
        } catch (WriterException e) {
            showCustomToast("二维码生成失败");
        }
    }

    private Bitmap createQRCode(String text) throws WriterException {
        // QRCodeWriter scales the code to the requested 600 by 600, so the loop below copies it
        // pixel by pixel without further scaling.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: x=3, y=2 at width 600 lands at 2*600+3 = 1203. Set modules
                // become opaque black and all others opaque white.
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the array holds tightly packed rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

package com.belroto.meb.imageLoader;

import android.content.Context;

import com.belroto.meb.asynctask.webservice.OkHttpClientHelperKt;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import unnamed.JR;
import unnamed.KR0;
import unnamed.MR;
import unnamed.PT;
import unnamed.TP;
import unnamed.UP;
import unnamed.WR;
import unnamed.eA;
import unnamed.gU;
import unnamed.lQ;
import unnamed.nQ;
import unnamed.zR;

public class GlideConfiguration extends PT {
    @Override
    public void a(Context context, UP builder) {
        gU options = new gU().p(nQ.DEFAULT);
        builder.d(options);
        builder.e(new eA.c());
        MR.a calculatorBuilder = new MR.a(context);
        MR calculator = calculatorBuilder.a();

        // Use half of the calculated default sizes
        int bitmapPoolSize = calculator.b() / 2;
        int memoryCacheSize = calculator.d() / 2;
        builder.f(new JR(memoryCacheSize));
        builder.b(new zR(bitmapPoolSize));
    }

    @Override
    public void b(Context context, TP glide, Registry registry) {
        // Images are fetched through an OkHttp client built with the handshake workaround,
        // replacing the default network loader for these models.
        KR0.b builder = OkHttpClientHelperKt.applyFixHandshakeExceptionForOldAndroid(new KR0.b());
        lQ.a factory = new lQ.a(builder.a());
        glide.k().r(WR.class, InputStream.class, factory);
    }
}

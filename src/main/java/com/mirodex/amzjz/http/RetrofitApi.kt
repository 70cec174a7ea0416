/*
 * Declares three backend POST calls. Each sends a string map as a JSON body and answers as an
 * RxJava3 Observable of a bean. init() builds a fresh Retrofit client on every call, based at
 * Constant.BASE_URL.
 */
package com.mirodex.amzjz.http

import com.mirodex.amzjz.app.Constant
import com.mirodex.amzjz.bean.LoginBean
import com.mirodex.amzjz.bean.ProtocolBean
import com.mirodex.amzjz.bean.UserOpen
import io.reactivex.rxjava3.core.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface RetrofitApi {

    /**
     * Relative paths resolve under BASE_URL, which must end in a slash for Retrofit to accept it.
     */
    @POST("getProtocol")
    fun getProtocol(@Body data: Map<String, String>): Observable<ProtocolBean>

    @POST("requestLoginValidation")
    fun requestLoginValidation(@Body data: Map<String, String>): Observable<LoginBean>

    @POST("userOpen")
    fun userOpen(@Body data: Map<String, String>): Observable<UserOpen>

    companion object {
        fun init(): RetrofitApi = Retrofit.Builder().baseUrl(Constant.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build().create(RetrofitApi::class.java)
    }
}

/*
 * Dagger bindings that build a Retrofit client for the API gateway and create GraphQLService from
 * it, with the Gson converter and coroutine adapter providers feeding the client provider.
 */
package com.valririx.androida.di

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.valririx.androida.utils.AppConstants
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
class NetworkApiModule {

    @Provides
    fun buildBackendApi(retrofit: Retrofit): GraphQLService {
        // The providers are unscoped, so each injection of the service also builds a fresh
        // Retrofit client.
        return retrofit.create(GraphQLService::class.java)
    }

    @Provides
    fun buildRetrofitClient(
        coroutineCallAdapterFactory: CoroutineCallAdapterFactory,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(AppConstants.API_GATEWAY_BASE_URL)

            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(coroutineCallAdapterFactory).build()
    }

    @Provides
    fun getGsonConverterFactory(): GsonConverterFactory {
        return GsonConverterFactory.create()
    }

    @Provides
    fun getCoroutineCallAdapter(): CoroutineCallAdapterFactory {
        return CoroutineCallAdapterFactory()
    }
}

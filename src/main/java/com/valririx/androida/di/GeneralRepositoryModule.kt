/*
 * Dagger module that creates a DataCentric from the GraphQLService and Application, then wraps it
 * in MainRepository; with no scope annotation, each injection gets new instances.
 */
package com.valririx.androida.di

import android.app.Application
import com.valririx.androida.viewmodel.MainRepository
import dagger.Module
import dagger.Provides

@Module
class GeneralRepositoryModule {

    @Provides
    fun provideGeneralDataSource(
        authApi: GraphQLService, application: Application
    ): DataCentric {
        return DataCentric(
            apiService = authApi,
            application = application
        )
    }

    @Provides
    fun provideGeneralData(authApi: DataCentric): MainRepository {
        return MainRepository(authApi)
    }
}

/*
 * Builds the two shared Gson instances the API layer uses to turn JSON into database model
 * objects, and reads error payloads out of failed Retrofit responses. start() must run first: it
 * fills cleanGson with a builder that only adds a Date deserializer, and gson with a builder on
 * which generateGsonBuilder registers, for each class name from getModels, one deserializer for
 * the single object and one for a List of it. ListOfSomething supplies the List<Model> type key
 * those list registrations need. parseError then uses gson to decode ApiError bodies.
 */
package com.jallelio.api.deserializer

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jallelio.api.deserializer.model.ApiResultDes
import com.jallelio.api.deserializer.model.ApiResultsDes
import com.jallelio.api.deserializer.model.CategoryDes
import com.jallelio.api.deserializer.model.CategoryListDes
import com.jallelio.api.deserializer.model.CharacteristicCatalogDes
import com.jallelio.api.deserializer.model.CharacteristicCatalogListDes
import com.jallelio.api.deserializer.model.CharacteristicDes
import com.jallelio.api.deserializer.model.CharacteristicListDes
import com.jallelio.api.deserializer.model.ClientDes
import com.jallelio.api.deserializer.model.ClientListDes
import com.jallelio.api.deserializer.model.DateDes
import com.jallelio.api.deserializer.model.ElementCharacteristicDes
import com.jallelio.api.deserializer.model.ElementCharacteristicListDes
import com.jallelio.api.deserializer.model.ElementDes
import com.jallelio.api.deserializer.model.ElementListDes
import com.jallelio.api.deserializer.model.ElementRegistryDes
import com.jallelio.api.deserializer.model.ElementRegistryListDes
import com.jallelio.api.deserializer.model.EventDes
import com.jallelio.api.deserializer.model.EventListDes
import com.jallelio.api.deserializer.model.FailureDes
import com.jallelio.api.deserializer.model.FailureListDes
import com.jallelio.api.deserializer.model.LocalDes
import com.jallelio.api.deserializer.model.LocalListDes
import com.jallelio.api.deserializer.model.OperatorDes
import com.jallelio.api.deserializer.model.OperatorListDes
import com.jallelio.api.deserializer.model.RequestDes
import com.jallelio.api.deserializer.model.RequestListDes
import com.jallelio.api.deserializer.model.ScheduleWorkDes
import com.jallelio.api.deserializer.model.ScheduleWorkListDes
import com.jallelio.api.deserializer.model.TypologyDes
import com.jallelio.api.deserializer.model.TypologyListDes
import com.jallelio.api.interceptor.DBFlowExclusionStrategy
import com.jallelio.database.model.Category
import com.jallelio.database.model.Characteristic
import com.jallelio.database.model.CharacteristicCatalog
import com.jallelio.database.model.Client
import com.jallelio.database.model.Element
import com.jallelio.database.model.ElementRegistry
import com.jallelio.database.model.Event
import com.jallelio.database.model.Failure
import com.jallelio.database.model.Local
import com.jallelio.database.model.Operator
import com.jallelio.database.model.Request
import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.Typology
import com.jallelio.database.model.base.ApiError
import com.jallelio.database.model.joins.ElementCharacteristic
import com.jallelio.v3.provider.feedback.Log
import retrofit2.Response
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Date

// FIXME: separate each deserializer in an object of its own

object DeserializerService {

    /**
     * Lazy, so the class name is only looked up the first time a log line is written.
     */
    private val TAG by lazy { DeserializerService::class.java.simpleName }

    /**
     * Both properties are lateinit, so reading either before start() has run throws
     * UninitializedPropertyAccessException rather than returning null.
     */
    lateinit var gson: Gson
    lateinit var cleanGson: Gson

    fun getBuilder() = GsonBuilder()
            .excludeFieldsWithModifiers(
                    Modifier.FINAL,
                    Modifier.TRANSIENT,
                    Modifier.STATIC
            )
            .excludeFieldsWithoutExposeAnnotation()
            .setExclusionStrategies(DBFlowExclusionStrategy())
            .setLenient()


    /**
     * Fully qualified names that generateGsonBuilder loads by reflection; a name here that no
     * longer matches a class is only logged, not fatal. Names listed in its when get dedicated
     * deserializers, the rest fall to the generic ApiResultDes pair.
     */
    private fun getModels() = arrayOf(
            "com.jallelio.database.model.AccessToken",
            "com.jallelio.database.model.Category",
            "com.jallelio.database.model.CategoryMetering",
            "com.jallelio.database.model.CategoryMeteringCatalog",
            "com.jallelio.database.model.Characteristic",
            "com.jallelio.database.model.CharacteristicCatalog",
            "com.jallelio.database.model.Client",
            "com.jallelio.database.model.Consumption",
            "com.jallelio.database.model.Dirty",
            "com.jallelio.database.model.Element",
            "com.jallelio.database.model.ElementRegistry",
            "com.jallelio.database.model.Event",
            "com.jallelio.database.model.Failure",
            "com.jallelio.database.model.FailureEvent",
            "com.jallelio.database.model.FailurePauseReason",
            "com.jallelio.database.model.FailurePriority",
            "com.jallelio.database.model.FailureTask",
            "com.jallelio.database.model.File",
            "com.jallelio.database.model.Local",
            "com.jallelio.database.model.MaintenanceProcedure",
            "com.jallelio.database.model.MaintenancePolicy",
            "com.jallelio.database.model.Message",
            "com.jallelio.database.model.MeteringRegistry",
            "com.jallelio.database.model.OfflineStatus",
            "com.jallelio.database.model.Operator",
            "com.jallelio.database.model.Problem",
            "com.jallelio.database.model.Query",
            "com.jallelio.database.model.Request",
            "com.jallelio.database.model.ScheduledEvent",
            "com.jallelio.database.model.ScheduleWork",
            "com.jallelio.database.model.Stock",
            "com.jallelio.database.model.Typology",
            "com.jallelio.database.model.Warehouse",
            "com.jallelio.database.model.Work",
            "com.jallelio.database.model.base.ApiError",
            "com.jallelio.database.model.base.DateHeader",
            "com.jallelio.database.model.base.IntegerModel",
            "com.jallelio.database.model.joins.CategoryElement",
            "com.jallelio.database.model.joins.ElementCharacteristic",
            "com.jallelio.database.model.joins.FailureElement",
            "com.jallelio.database.model.joins.FailureOperator",
            "com.jallelio.database.model.joins.MaintenanceProcedureMetering",
            "com.jallelio.database.model.joins.RequestOperator",
            "com.jallelio.database.model.joins.WorkMaintenanceProcedure"
    )

    /**
     * Call once before any parsing; calling it again simply replaces both instances with newly
     * built ones.
     */
    fun start() {
        // Holds no model adapters, so models parsed through it use Gson's reflective handling
        // limited by the @Expose and modifier rules.
        cleanGson = getBuilder()
                .registerTypeAdapter(
                        Date::class.java,
                        DateDes()
                )
                .create()
        // Carries every model adapter plus the Date adapter, and is the instance parseError reads
        // errors with.
        gson = generateGsonBuilder()
                .create()
    }


    /**
     * The unchecked cast below turns the reflectively loaded Class<*> into Class<Any> so it can be
     * passed to the generic ApiResultDes and ApiResultsDes constructors.
     */
    @Suppress("UNCHECKED_CAST")
    private fun generateGsonBuilder(): GsonBuilder {
        val models = getModels()
        val builder = getBuilder()
        // Names in this list are skipped even if they appear in the model array.
        val avoid = arrayListOf(
                "com.jallelio.database.ISDatabase"
        )
        // Counts models that pass the filter, incremented before registration, so a model whose
        // registration then throws is still counted in the log line at the end.
        var c = 0
        for (model in models) {
            // Names containing an underscore or a dollar sign are skipped, which keeps out nested
            // classes (whose binary names use $) and any underscore-named classes.
            if (!avoid.contains(model) && !model.contains("_") && !model.contains("$"))
                try {
                    // Each branch registers two adapters on the same builder: one keyed by
                    // List<Model> for array payloads and one keyed by the model class for single
                    // objects.
                    c++

                    when (model) {

                        "com.jallelio.database.model.joins.ElementCharacteristic" ->
                            builder
                                    .registerTypeAdapter(ListOfSomething(ElementCharacteristic::class.java),
                                            ElementCharacteristicListDes())
                                    .registerTypeAdapter(ElementCharacteristic::class.java,
                                            ElementCharacteristicDes())

                        "com.jallelio.database.model.Typology" -> builder
                                .registerTypeAdapter(ListOfSomething(Typology::class.java),
                                        TypologyListDes())
                                .registerTypeAdapter(Typology::class.java,
                                        TypologyDes())

                        "com.jallelio.database.model.Operator" -> builder
                                .registerTypeAdapter(ListOfSomething(Operator::class.java),
                                        OperatorListDes())
                                .registerTypeAdapter(Operator::class.java,
                                        OperatorDes())
                                .serializeNulls()

                        "com.jallelio.database.model.Client" -> builder
                                .registerTypeAdapter(ListOfSomething(Client::class.java),
                                        ClientListDes())
                                .registerTypeAdapter(Client::class.java,
                                        ClientDes())
                                .serializeNulls()

                        "com.jallelio.database.model.Category" -> builder
                                .registerTypeAdapter(ListOfSomething(Category::class.java),
                                        CategoryListDes())
                                .registerTypeAdapter(Category::class.java,
                                        CategoryDes())

                        "com.jallelio.database.model.Element" -> builder
                                .registerTypeAdapter(ListOfSomething(Element::class.java),
                                        ElementListDes())
                                .registerTypeAdapter(Element::class.java,
                                        ElementDes())

                        "com.jallelio.database.model.ElementRegistry" -> builder
                                .registerTypeAdapter(ListOfSomething(ElementRegistry::class.java),
                                        ElementRegistryListDes())
                                .registerTypeAdapter(ElementRegistry::class.java,
                                        ElementRegistryDes())

                        "com.jallelio.database.model.Failure" -> builder
                                .registerTypeAdapter(ListOfSomething(Failure::class.java),
                                        FailureListDes())
                                .registerTypeAdapter(Failure::class.java,
                                        FailureDes())

                        "com.jallelio.database.model.Local" -> builder
                                .registerTypeAdapter(ListOfSomething(Local::class.java),
                                        LocalListDes())
                                .registerTypeAdapter(Local::class.java,
                                        LocalDes())

                        "com.jallelio.database.model.Event" -> builder
                                .registerTypeAdapter(ListOfSomething(Event::class.java),
                                        EventListDes())
                                .registerTypeAdapter(Event::class.java,
                                        EventDes())

                        "com.jallelio.database.model.CharacteristicCatalog" -> builder
                                .registerTypeAdapter(ListOfSomething(CharacteristicCatalog::class.java),
                                        CharacteristicCatalogListDes())
                                .registerTypeAdapter(CharacteristicCatalog::class.java,
                                        CharacteristicCatalogDes())

                        "com.jallelio.database.model.Characteristic" -> builder
                                .registerTypeAdapter(ListOfSomething(Characteristic::class.java),
                                        CharacteristicListDes())
                                .registerTypeAdapter(Characteristic::class.java,
                                        CharacteristicDes())

                        "com.jallelio.database.model.Request" -> builder
                                .registerTypeAdapter(ListOfSomething(Request::class.java),
                                        RequestListDes())
                                .registerTypeAdapter(Request::class.java,
                                        RequestDes())

                        "com.jallelio.database.model.ScheduleWork" -> builder
                                .registerTypeAdapter(ListOfSomething(ScheduleWork::class.java),
                                        ScheduleWorkListDes())
                                .registerTypeAdapter(ScheduleWork::class.java,
                                        ScheduleWorkDes())


                        // Any other model gets the generic API result deserializers
                        else -> Class
                                .forName(model)
                                .let {
                                    // Class.forName throws ClassNotFoundException for a missing
                                    // name; the catch below logs it and the loop moves on to the
                                    // next model.
                                    return@let it as Class<Any>
                                }
                                .let {
                                    // Any model without its own case, for example AccessToken,
                                    // gets ApiResultsDes for List<AccessToken> and ApiResultDes
                                    // for AccessToken, each built with the class it must produce.
                                    builder
                                            .registerTypeAdapter(ListOfSomething(it),
                                                    ApiResultsDes(it))
                                            .registerTypeAdapter(it,
                                                    ApiResultDes(it))
                                }

                    }
                } catch (ex: Throwable) {
                    // Failures are swallowed per model, so one bad entry leaves the other models
                    // registered and start() still completes.
                    Log.e(TAG, "Unable to build deserializer for model: $model", ex)
                    // TODO: Add report on crash
                }
        }
        // Reports how many models passed the filter, not how many registered successfully.
        Log.v(TAG, "Added $c Model TypeAdapters.")

        // Registered after the loop so gson decodes Date fields with the same DateDes used by
        // cleanGson.
        builder.registerTypeAdapter(
                Date::class.java,
                DateDes()
        )

        // Note that serializeNulls, called in the Operator and Client branches, is a builder-wide
        // setting: once either is reached, the resulting Gson writes null fields for every type,
        // not only those two.
        return builder
    }

    private class ListOfSomething<X>(private val wrapped: Class<X>) : ParameterizedType {
        override fun getActualTypeArguments(): Array<Type> = arrayOf(wrapped)
        /**
         * Kotlin's List::class.java is java.util.List, the raw type Gson sees on List fields and
         * collection results.
         */
        override fun getRawType(): Type = List::class.java
        /**
         * Null because java.util.List is a top-level type with no enclosing owner.
         */
        override fun getOwnerType(): Type? = null
    }

    /**
     * Returns the decoded ApiError, or null when there is no error body and the fallback body is
     * also null or unusable.
     */
    fun parseError(response: Response<*>): ApiError? {
        var err: ApiError? = null
        try {
            // ResponseBody.string() reads and closes the body, so the error body cannot be read
            // again after this call.
            response.errorBody()?.let {
                // Throws if gson has not been initialised or the text does not match ApiError;
                // either case drops to the fallback below.
                err = gson.fromJson(it.string(), ApiError::class.java)
            }
        } catch (ex: Throwable) {
            try {
                // Fallback for responses whose success body is already an ApiError; a body of
                // another type throws ClassCastException, which is caught and logged, leaving err
                // null.
                err = response.body() as ApiError?
            } catch (ex: Exception) {
                Log.e("ErrorUtils", "Error parsing body.", ex)
            }
        }
        // Null when errorBody() was null, since the fallback only runs after an exception.
        return err
    }

}

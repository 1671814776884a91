package com.jallelio.event.base;

import com.jallelio.database.model.base.BaseModel;

import java.util.List;

/**
 * What a job posts on the EventBus when it ends: whether it failed, a message, and the model or the
 * page of models it got (with the offset and limit of that page).
 */
public class BaseEvent<T extends BaseModel> {

    private final boolean withError;
    private String message;
    private T model;
    private List<T> modelList;
    private Integer offset;
    private Integer limit;

    public BaseEvent(boolean withError, String message) {
        this.withError = withError;
        this.message = message;
    }

    @SuppressWarnings("unchecked")
    public BaseEvent(boolean withError, BaseModel model) {
        this.withError = withError;
        this.model = (T) model;
    }

    public BaseEvent(boolean withError, List<T> modelList) {
        this.withError = withError;
        this.modelList = modelList;
    }

    public BaseEvent(boolean withError, List<T> modelList, Integer offset, Integer limit) {
        this(withError, modelList);
        this.offset = offset;
        this.limit = limit;
    }

    public boolean isWithError() {
        return withError;
    }

    public String getMessage() {
        return message;
    }

    public T getModel() {
        return model;
    }

    public List<T> getModelList() {
        return modelList;
    }

    public Integer getOffset() {
        return offset;
    }

    public Integer getLimit() {
        return limit;
    }
}

/*
 * Model service that passes every call straight to the injected repository. It adds no caching or
 * checks, so the results, nulls and exceptions are the repository's own. Subclasses reach the
 * repository through the protected field when they need queries beyond these.
 */
package lorrovia.framework.service.impl;

import java.util.List;

import lorrovia.framework.model.service.IModelService;
import lorrovia.framework.repository.IRepository;

/**
 * ModelService class.
 */
public class ModelService<TModel, TRepository extends IRepository<TModel>>
        implements IModelService<TModel> {

    protected TRepository repository;

    public ModelService(TRepository repository) {
        this.repository = repository;
    }

    @Override
    public void save(TModel model) {
        this.repository.save(model);
    }

    @Override
    public List<TModel> getAll() {
        return this.repository.getAll();
    }

    @Override
    public TModel getById(int id) {
        return this.repository.getById(id);
    }

    @Override
    public List<TModel> getByIds(Iterable<?> ids) {
        return this.repository.getByIds(ids);
    }

    @Override
    public TModel createInstance() {
        return this.repository.createInstance();
    }

    @Override
    public int deleteById(Object id) {
        return this.repository.deleteById(id);
    }

    @Override
    public void update(TModel model) {
        this.repository.update(model);
    }
}

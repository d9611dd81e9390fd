/*
 * Registers the app module's binding mapper with this merged mapper when it is constructed, so
 * binding lookups can reach that module's layouts.
 */
package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil uses: the app module's mapper and, through its
 * collectDependencies, the base adapters' and the promo library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.br.eltaria.secure.applock.DataBinderMapperImpl());
  }
}

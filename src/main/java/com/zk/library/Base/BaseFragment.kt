/*
 * Base for fragments whose view is a data-binding layout. onCreateView takes the view model class
 * from the subclass's type arguments, gets an instance from ViewModelProviders scoped to this
 * fragment, and registers it for lifecycle events. It then binds the model under initVariableId.
 * onViewCreated runs initData and then initViewObservable.
 */
package com.zk.library.Base

import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.lang.reflect.ParameterizedType

/** A fragment whose view is a data-binding layout bound to the view model of its second type argument. */
abstract class BaseFragment<V : ViewDataBinding, VM : BaseViewModel> : Fragment() {

    lateinit var binding: V
    var viewModel: VM? = null

    abstract fun initContentView(): Int

    abstract fun initVariableId(): Int

    open fun initData() {
    }

    open fun initViewObservable() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Index 1 is VM. This works only when the concrete class extends BaseFragment directly
        // with both type arguments written out; otherwise the cast to ParameterizedType fails.
        val modelClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        viewModel = ViewModelProviders.of(this).get(modelClass)
        lifecycle.addObserver(viewModel!!)
        binding = DataBindingUtil.inflate(inflater, initContentView(), container, false)
        binding.setVariable(initVariableId(), viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initViewObservable()
    }
}

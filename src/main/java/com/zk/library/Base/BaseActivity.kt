/*
 * Base for activities whose content is a data-binding layout. onCreate sets the layout from
 * initContentView and takes the model from initViewModel. It binds the model under initVariableId,
 * registers it for lifecycle events, and calls initViewObservable last, when both are ready.
 */
package com.zk.library.Base

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/** An activity whose content view is a data-binding layout with its view model bound and tied to the activity's lifecycle. */
abstract class BaseActivity<V : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var binding: V
    var mViewModel: VM? = null

    abstract fun initContentView(savedInstanceState: Bundle?): Int

    abstract fun initVariableId(): Int

    open fun initViewModel(): VM? {
        return null
    }

    open fun initViewObservable() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState))
        mViewModel = initViewModel()
        // The variable is bound even when initViewModel returns null, which is the default.
        binding.setVariable(initVariableId(), mViewModel)
        mViewModel?.let { lifecycle.addObserver(it) }
        initViewObservable()
    }
}

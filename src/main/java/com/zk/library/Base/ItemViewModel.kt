package com.zk.library.Base

/** The base of an item model shown inside a page of the view model VM. */
open class ItemViewModel<VM : BaseViewModel>

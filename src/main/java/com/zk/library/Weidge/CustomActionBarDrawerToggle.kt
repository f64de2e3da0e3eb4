package com.zk.library.Weidge

import android.app.Activity
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle

/** The drawer toggle of the home screen's drawer layout. */
class CustomActionBarDrawerToggle(activity: Activity, drawerLayout: DrawerLayout, openRes: Int, closeRes: Int) :
    ActionBarDrawerToggle(activity, drawerLayout, openRes, closeRes)

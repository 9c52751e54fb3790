/*
 * Hands the UI four help-screen requests, each built from the application context by a Utils
 * helper and passed to the Repository. The Repository's LiveData of JsonObject comes back
 * unchanged. Tips and articles use getReqJsonObje, while videos and all tip articles use
 * getReqJsonObjeForBannesAndVideosAndTips.
 */
package com.ralsazo.driverapp.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import com.ralsazo.driverapp.repository.Repository
import com.ralsazo.driverapp.utils.Utils

class HelpViewModel(app: Application) : AndroidViewModel(app) {
    private val repository: Repository = Repository(getApplication())

    fun requestTipsAndTools():LiveData<JsonObject>{
        return  repository.requestTipsAndTools(Utils.getReqJsonObje(getApplication()))
    }

    fun requestArticals():LiveData<JsonObject>{
        return  repository.requestArticals(Utils.getReqJsonObje(getApplication()))
    }

    fun requestAllTipsVideos():LiveData<JsonObject>{
        return  repository.requestGetAllVideo(Utils.getReqJsonObjeForBannesAndVideosAndTips(getApplication()))
    } 
    
    fun getAllTipsArtical():LiveData<JsonObject>{
        return  repository.requestGetAllTipsArtical(Utils.getReqJsonObjeForBannesAndVideosAndTips(getApplication()))
    }

}

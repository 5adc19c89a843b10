/*
 * Fetches the channel document as JSON into RemoteData and works out the list's column count and
 * card size from the screen. loadData sets the layout synchronously, then fetches in a coroutine
 * and reports success or failure through dataLoaded.
 */
package com.lorraria.japan.viewmodel

import android.app.Activity
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lorraria.japan.R
import com.lorraria.japan.adapter.ListAdapter
import com.lorraria.japan.data.RemoteData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Shared by the activity's fragments: the remote data and the list's layout, both set by loadData.
 */
class SharedViewModel : ViewModel() {
    /**
     * Replaced only by a successful fetch, so a failed retry leaves earlier data in place.
     */
    var remoteData = RemoteData()
        private set
    var listSpanCount = 1
        private set
    var listCardParams = LinearLayout.LayoutParams(0, 0)
        private set

    private val dataLoaded = MutableLiveData<Boolean>()

    fun isDataLoaded(): LiveData<Boolean> = dataLoaded

    /**
     * Fetches the document at data_url off the main thread; any failure reports false.
     */
    fun loadData(activity: Activity) {
        setListLayout(activity)
        val dataUrl = activity.getString(R.string.data_url)
        // Launched in viewModelScope, so clearing the ViewModel cancels a fetch still in flight.
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                try {
                    // Network, HTTP-error and parse failures all land in the catch; Gson also
                    // returns null for an empty or null body, and that reports failure too.
                    Gson().fromJson(URL(dataUrl).readText(), RemoteData::class.java)
                } catch (exception: Exception) {
                    null
                }
            }
            data?.let { remoteData = it }
            dataLoaded.value = data != null
        }
    }

    /**
     * As many columns of cards at least MIN_CARD_WIDTH dp wide as the screen's width holds, and at
     * least one.
     */
    private fun setListLayout(activity: Activity) {
        val density = activity.resources.displayMetrics.density
        val listWidth = activity.resources.configuration.screenWidthDp - 2 * ListAdapter.LIST_INDENTATION
        // With illustrative sizes, a 1000 dp screen, 20 dp indentation and 300 dp cards with 10 dp
        // margins give (1000 - 40) / 320 = 3 columns; integer division drops the remainder.
        listSpanCount = maxOf(1, listWidth / (ListAdapter.MIN_CARD_WIDTH + 2 * ListAdapter.CARD_HOR_MARGIN))
        val horMargin = (ListAdapter.CARD_HOR_MARGIN * density).toInt()
        val verMargin = (ListAdapter.CARD_VER_MARGIN * density).toInt()
        listCardParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, (ListAdapter.CARD_HEIGHT * density).toInt()
        ).apply { setMargins(horMargin, verMargin, horMargin, verMargin) }
    }
}

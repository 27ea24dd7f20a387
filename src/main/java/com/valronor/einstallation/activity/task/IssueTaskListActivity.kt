/*
 * Shows a searchable list of orders that is fetched page by page over HTTP and opens a detail
 * screen for any tapped row. Pull-to-refresh and resuming the screen call getData(true), which
 * starts from the first page, while pull-up calls getData(false) to append the next page. Paging
 * state lives in lastID, the recordID of the last order received, and the rows live in items,
 * which the adapter, the click listener and the response handler all share. Network replies arrive
 * off the main thread, and all view updates are posted back with runOnUiThread.
 */
package com.valronor.einstallation.activity.task

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.valronor.einstallation.MainApplication
import com.valronor.einstallation.activity.base.BaseActivity
import com.valronor.einstallation.adpters.IssueAdapter
import com.valronor.einstallation.databinding.ActivityGrabTaskIssueListBinding
import com.valronor.einstallation.listener.ItemClickListener
import com.valronor.einstallation.model.KeyValue
import com.valronor.einstallation.model.Order
import com.valronor.einstallation.utils.ActivityUtils
import com.valronor.einstallation.utils.StringUtils
import com.lcodecore.tkrefreshlayout.IHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class IssueTaskListActivity : BaseActivity() {
    private lateinit var adapter: IssueAdapter
    private lateinit var binding: ActivityGrabTaskIssueListBinding
    /**
     * Row data shared with the adapter and the click handler; a refresh swaps in a new list, so
     * the adapter must be handed it again through setData.
     */
    private var items = ArrayList<Order>()
    /**
     * Cursor sent as "lastid": empty asks for the first page, otherwise it holds the recordID of
     * the last order loaded so far.
     */
    private var lastID = ""
    private lateinit var currentContext: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGrabTaskIssueListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        currentContext = this
        adapter = IssueAdapter(this, items)
        // Tapping a row opens GrabOrderDetailActivity with that row's recordID, and with pageType
        // and orderType both set to "0".
        adapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClick(item: View?, position: Int, state: Int) {
                ActivityUtils.toNewActivity(
                    currentContext, GrabOrderDetailActivity::class.java,
                    "recordID", items[position].recordID, "pageType", "0", "orderType", "0"
                )
            }
        })
        binding.recyclerView.adapter = adapter
        val headerView: IHeaderView = SinaRefreshView(currentContext)
        binding.refreshLayout.setHeaderView(headerView)
        // The two gestures differ only in the flag passed to getData: true restarts paging, false
        // appends.
        binding.refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                getData(true)
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                getData(false)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Starting the refresh makes the layout call onRefresh, so the list is reloaded from the
        // first page each time the screen comes back into view.
        binding.refreshLayout.startRefresh()
    }

    private fun getData(refresh: Boolean) {
        // Paging continues after the last loaded record; a refresh starts over
        if (refresh) {
            lastID = ""
        }
        var body: RequestBody? = null
        try {
            // The search box text is URL-encoded before it goes into the form, and OrderState is
            // fixed at "3" for this list.
            body = FormBody.Builder()
                .add("userid", userID)
                .add("searchStr", URLEncoder.encode(binding.etSearch.text.toString(), "UTF8"))
                .add("OrderState", "3")
                .add("lastid", lastID)
                .build()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val request: Request = Request.Builder()
            .url("https://backend.example/Interface_App/FastOrderList.asp")
            .post(body!!)
            .build()
        // enqueue runs the call in the background, so both callbacks below must post any view work
        // to the UI thread.
        MainApplication.okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // On a network failure only the spinner that matches the request kind is stopped;
                // the rows already shown stay as they were.
                runOnUiThread {
                    if (refresh) {
                        binding.refreshLayout.finishRefreshing()
                    } else {
                        binding.refreshLayout.finishLoadmore()
                    }
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                response.body
                // The body is read into a string here, on the background thread, before the
                // parsing work is posted to the UI thread.
                val value = response.body!!.string()
                Log.e("returnData", value)
                runOnUiThread {
                    if (refresh) {
                        binding.refreshLayout.finishRefreshing()
                    } else {
                        binding.refreshLayout.finishLoadmore()
                    }
                    try {
                        val jsonObject = JSONObject(value)
                        val code = jsonObject.getString("code")
                        val msg = jsonObject.getString("msg")
                        // Only code "1" counts as success; any other code shows the server's msg
                        // as a toast and leaves the list unchanged.
                        if ("1" == code) {
                            if (refresh) {
                                // A refresh discards the old rows by replacing the list, while
                                // load-more keeps them and appends.
                                items = ArrayList()
                            }
                            val tempArray = StringUtils.JsonArrayCheck(jsonObject, "data")
                            for (i in 0 until tempArray.length()) {
                                val keyValues = ArrayList<KeyValue>()
                                // Each entry in data is one order, and its nested resultarr holds
                                // the labelled fields drawn on its row.
                                val tempJson = tempArray[i] as JSONObject
                                val resultArray = StringUtils.JsonArrayCheck(tempJson, "resultarr")
                                for (j in 0 until resultArray.length()) {
                                    val jsonObject1 = resultArray[j] as JSONObject
                                    // Each field keeps its title in both of the first two slots
                                    // and also carries a color and an icon; the other slots stay
                                    // empty.
                                    val keyValue = KeyValue(
                                        StringUtils.JsonCheck(jsonObject1, "title"),
                                        StringUtils.JsonCheck(jsonObject1, "title"),
                                        "",
                                        StringUtils.JsonCheck(jsonObject1, "color"),
                                        "",
                                        StringUtils.JsonCheck(jsonObject1, "icon"),
                                        "",
                                        ""
                                    )
                                    keyValues.add(keyValue)
                                }
                                // Only recordID, applytype and Fasttype are taken from the order
                                // itself, next to its list of fields.
                                val order = Order(
                                    StringUtils.JsonCheck(tempJson, "recordID"),
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    keyValues,
                                    StringUtils.JsonCheck(tempJson, "applytype"), StringUtils.JsonCheck(tempJson, "Fasttype")
                                )
                                // Updated on every order, so after the loop it holds the last ID
                                // of this page: a page with IDs 10, 11 and 12 sends "12" on the
                                // next load-more. A page with no orders leaves it unchanged.
                                lastID = order.recordID
                                items.add(order)
                            }
                            // The empty placeholder depends on the whole list, so it only appears
                            // when a refresh returns no orders.
                            if (items.size < 1) {
                                binding.nothing.nothing.visibility = View.VISIBLE
                            } else {
                                binding.nothing.nothing.visibility = View.GONE
                            }
                            adapter.setData(items)
                            adapter.notifyDataSetChanged()
                        } else {
                            Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }
}

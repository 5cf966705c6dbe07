/*
 * Parses a city-list JSON response into a three-level model: MpcCityListModel reads the top-level
 * object and builds one CityListItem per entry of its tripOpenList array, and each CityListItem
 * builds one OpenTripItem per entry of a JSON array read from its openTrip string. All parsing
 * happens in init blocks, so a model is complete once its constructor returns. Each level catches
 * JSONException itself, so a bad entry stops filling only its own level and never fails the
 * constructor above it. Every setter except isCurrentCitySupport's first passes the new value to
 * Robust's PatchProxy with its class's changeQuickRedirect.
 */
package com.mivaro.mobile.epa.mpc.citylist

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MpcCityListModel(jsonObject: JSONObject){

    /**
     * Starts empty and is overwritten in init with whatever GetJsonAttributeUtil.getString gives
     * for the defaultCityNo key.
     */
    var defaultCityNo = ""
        set(value) {
            // When PatchProxy reports the call as supported, the setter returns early and the
            // field keeps its previous value; otherwise the value is stored as usual. The same
            // pattern repeats in every proxied setter below.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13915,
                            arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    var isCurrentCitySupport = false

    /**
     * Declared above init, so the empty list already exists when init adds to it. Init adds
     * through the getter, so this setter and its proxy check never run during parsing.
     */
    var tripOpenList = ArrayList<CityListItem>()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13916,
                            arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    init {
        // A JSONException leaves everything set before it in place; for example, if the third
        // element of tripOpenList is not an object, getJSONObject throws and the list keeps the
        // first two cities.
        try {
            defaultCityNo = GetJsonAttributeUtil.getString(jsonObject, "defaultCityNo")

            isCurrentCitySupport = GetJsonAttributeUtil.getBoolean(jsonObject, "isCurrentCitySupport")

            // optJSONArray gives null when the key is missing or holds something other than an
            // array, so either case leaves tripOpenList empty instead of throwing.
            val tripList = jsonObject.optJSONArray("tripOpenList")
            if ((tripList != null) && (tripList.length() > 0)) {
                for (i in 0 until tripList.length()) {
                    // Each CityListItem catches its own JSONException, so a malformed openTrip
                    // string in one city does not stop the loop over later cities.
                    tripOpenList.add(CityListItem(tripList.getJSONObject(i)))
                }
            }

        } catch (e: JSONException) {
        }
    }

    companion object {
        /**
         * Exposed to Java as a static field and passed as the redirect argument in this class's
         * setters; each nested class declares its own.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    class CityListItem(jsonObject: JSONObject) {
        var cityNo = ""
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13917,
                                arrayOf(String::class.java), Void.TYPE).isSupported) {
                    return
                }

                field = value
            }

        var cityName = ""
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13918,
                                arrayOf(String::class.java), Void.TYPE).isSupported) {
                    return
                }

                field = value
            }

        var cityInitial = ""
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13919,
                                arrayOf(String::class.java), Void.TYPE).isSupported) {
                    return
                }

                field = value
            }

        var isDefault = ""
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13920,
                                arrayOf(String::class.java), Void.TYPE).isSupported) {
                    return
                }

                field = value
            }

        var openTrip = ArrayList<OpenTripItem>()
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13921,
                                arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                    return
                }

                field = value
            }

        /**
         * Runs after the property initializers above, so openTrip is an empty list before any item
         * is added.
         */
        init {
            try {
                cityNo = GetJsonAttributeUtil.getString(jsonObject, "cityNo")
                cityName = GetJsonAttributeUtil.getString(jsonObject, "cityName")
                cityInitial = GetJsonAttributeUtil.getString(jsonObject, "cityInitial")
                isDefault = GetJsonAttributeUtil.getString(jsonObject, "isDefault")

                // "openTrip" arrives as a JSON array encoded in a string
                val payDetailJsonStr = GetJsonAttributeUtil.getString(jsonObject, "openTrip")
                // TextUtils.isEmpty is true for null and for the empty string, so a city without
                // openTrip gets an empty list and no parse attempt.
                if (!TextUtils.isEmpty(payDetailJsonStr)) {
                    // Example: the string [{"tripType":"1"},{"tripType":"2"}] yields two
                    // OpenTripItems. A string that is not a JSON array makes this constructor
                    // throw, which is caught below, so openTrip stays empty while the four fields
                    // read earlier keep their values.
                    val payDetailArray = JSONArray(payDetailJsonStr)
                    if (payDetailArray.length() > 0) {
                        for (i in 0 until payDetailArray.length()) {
                            // getJSONObject throws if an element is not an object; items added
                            // before it remain in openTrip and the rest are skipped.
                            openTrip.add(OpenTripItem(payDetailArray.getJSONObject(i)))
                        }
                    }

                }

            } catch (e: JSONException) {
            }

        }

        companion object {
            /**
             * Inside CityListItem this field shadows the outer companion's, so its setters pass
             * this one and not MpcCityListModel's.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Holds one trip entry as plain strings copied key by key from its JSON object with no
         * conversion, so flags such as isValid and userIsOpened stay strings for callers to
         * interpret.
         */
        class OpenTripItem(jsonObject: JSONObject) {
            var tripType = ""
                set(value) {
                    if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13922,
                                    arrayOf(String::class.java), Void.TYPE).isSupported) {
                        return
                    }

                    field = value
                }
            var tripOpenCode = ""
                set(value) {
                    if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13923,
                                    arrayOf(String::class.java), Void.TYPE).isSupported) {
                        return
                    }

                    field = value
                }
            var tripName = ""
                set(value) {
                    if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13924,
                                    arrayOf(String::class.java), Void.TYPE).isSupported) {
                        return
                    }

                    field = value
                }
            var logoUrl = ""
                set(value) {
                    if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13925,
                                    arrayOf(String::class.java), Void.TYPE).isSupported) {
                        return
                    }

                    field = value
                }
            var bgImgUrl = ""
                set(value) {
                    if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13926,
                                    arrayOf(String::class.java), Void.TYPE).isSupported) {
                        return
                    }

                    field = value
                }
            var noRegImgUrl = ""
                set(value) {
                    if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13927,
                                    arrayOf(String::class.java), Void.TYPE).isSupported) {
                        return
                    }

                    field = value
                }
            var actImgUrl = ""
                set(value) {
                    if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13928,
                                    arrayOf(String::class.java), Void.TYPE).isSupported) {
                        return
                    }

                    field = value
                }
            var actDetailUrl = ""
                set(value) {
                    if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13929,
                                    arrayOf(String::class.java), Void.TYPE).isSupported) {
                        return
                    }

                    field = value
                }
            var isValid = ""
                set(value) {
                    if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13930,
                                    arrayOf(String::class.java), Void.TYPE).isSupported) {
                        return
                    }

                    field = value
                }
            var userIsOpened = ""
                set(value) {
                    if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13931,
                                    arrayOf(String::class.java), Void.TYPE).isSupported) {
                        return
                    }

                    field = value
                }
            var userTripCardNo = ""
                set(value) {
                    if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13932,
                                    arrayOf(String::class.java), Void.TYPE).isSupported) {
                        return
                    }

                    field = value
                }

            init {
                // Fields are read in the order listed; if a read throws JSONException, those
                // already read keep their values and the rest stay empty strings.
                try {
                    tripType = GetJsonAttributeUtil.getString(jsonObject, "tripType")
                    tripOpenCode = GetJsonAttributeUtil.getString(jsonObject, "tripOpenCode")
                    tripName = GetJsonAttributeUtil.getString(jsonObject, "tripName")
                    logoUrl = GetJsonAttributeUtil.getString(jsonObject, "logoUrl")
                    bgImgUrl = GetJsonAttributeUtil.getString(jsonObject, "bgImgUrl")
                    noRegImgUrl = GetJsonAttributeUtil.getString(jsonObject, "noRegImgUrl")
                    actImgUrl = GetJsonAttributeUtil.getString(jsonObject, "actImgUrl")
                    actDetailUrl = GetJsonAttributeUtil.getString(jsonObject, "actDetailUrl")
                    isValid = GetJsonAttributeUtil.getString(jsonObject, "isValid")
                    userIsOpened = GetJsonAttributeUtil.getString(jsonObject, "userIsOpened")
                    userTripCardNo = GetJsonAttributeUtil.getString(jsonObject, "userTripCardNo")


                } catch (ex: JSONException) {
                }

            }

            companion object {
                /**
                 * The innermost companion, used by OpenTripItem's setters in place of the two
                 * outer ones.
                 */
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }
        }


    }
}

/*
 * Gets a device location for a listener. It tries the fused provider's last known fix first, and
 * only when that is null does it build a high-accuracy request, check GPS or the location
 * settings, and start continuous updates that report to the same listener. The stored listener and
 * callback are shared by requestLastLocation, the update callback and stopLocationUpdates.
 * startLocationUpdates relies on locationRequest and locationCallback having been set by an
 * earlier requestLastLocation. Accessor keeps one helper per context, so a later stop reaches the
 * updates an earlier request started.
 */
package t.tc.mtm.slky.cegcp.wstuiw

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.torlevex.permissionutil.constants.PermissionConstant
import app.core.common.shared.support.misc.GeoUtils
import app.core.common.shared.support.misc.FetchedListener as LocationFetchedListener
import java.lang.ref.WeakReference

class LocationHelper(val context: Context) {
    /**
     * These lateinit fields are assigned only in the branch where no last location exists, so
     * reading them before that branch has run throws UninitializedPropertyAccessException.
     */
    lateinit var locationRequest: LocationRequest
    lateinit var mSettingsClient: SettingsClient
    lateinit var mLocationSettingsRequest: LocationSettingsRequest
    lateinit var locationManager: LocationManager
    /**
     * Stays null until a request finds no last location; stopLocationUpdates uses null to mean
     * nothing was registered.
     */
    var locationCallback: LocationCallback? = null
    val tag: String = "LOCATION_UTILS"
    lateinit var fusedLocationServices: FusedLocationProviderClient

    init {
        fusedLocationServices = LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Read by the update callback at delivery time, so clearing it stops results from reaching the
     * old caller even if an update arrives late.
     */
    private var fetchedListener: LocationFetchedListener? = null


    /**
     * When the permission check fails, nothing is registered and the listener is never called. The
     * context is cast to Activity here and below, so any other kind of Context throws
     * ClassCastException.
     */
    fun requestLastLocation(fetchedListener: LocationFetchedListener) {
        // checking if location permission is granted or not
        if (GeoUtils.isPermissionGranted(context as Activity, PermissionConstant.PermissionType.LOCATION)){
            // Overwrites any earlier listener, so only the latest caller receives continuous
            // updates.
            this.fetchedListener = fetchedListener
            // Binding the success listener to the activity ties its delivery to that activity's
            // lifecycle.
            fusedLocationServices.lastLocation.addOnSuccessListener(
                context as Activity
            ) { location: Location? ->
                if (location != null) fetchedListener.onLocationReceived(location) else {  // else get the current location
                    // initilizing the location manager and listener
                    locationManager =
                        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

                    // initializing settings client and location request
                    mSettingsClient = LocationServices.getSettingsClient(context)
                    locationRequest = LocationRequest.create()
                    locationRequest.priority =
                        LocationRequest.PRIORITY_HIGH_ACCURACY
                    // Interval values are in milliseconds: 10 * 1000 = 10000.
                    locationRequest.interval = (10 * 1000).toLong() // 10 seconds

                    locationRequest.fastestInterval = (10 * 2000).toLong() // 20 seconds

                    val builder = LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest)
                    mLocationSettingsRequest = builder.build()
                    builder.setAlwaysShow(true) // this is the key ingredient to show dialog always when GPS is off

                    // Unregisters the previous callback before replacing it, so repeated requests
                    // never leave two callbacks delivering to the listener.
                    locationCallback?.let { fusedLocationServices.removeLocationUpdates(it) }
                    locationCallback = object : LocationCallback() {
                        override fun onLocationResult(locationResult: LocationResult) {
                            // forward updated locations to the registered listener
                            locationResult.lastLocation?.let {
                                // Uses the field rather than the method parameter, so after
                                // stopLocationUpdates sets it to null, later results are dropped.
                                this@LocationHelper.fetchedListener?.onLocationReceived(it)
                            }
                        }
                    }

                    // When GPS is already on, updates start at once. Otherwise the settings check
                    // decides: success starts updates, and failure branches on the status code.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        startLocationUpdates()
                    } else mSettingsClient
                        .checkLocationSettings(mLocationSettingsRequest)
                        .addOnSuccessListener { locationSettingsResponse: LocationSettingsResponse? -> startLocationUpdates() }
                        .addOnFailureListener { ex ->
                            when ((ex as ApiException).statusCode) {
                                // This status cannot be resolved from inside the app, so the user
                                // only gets a log line and a long toast, and no updates start.
                                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                                    Log.e(
                                        tag,
                                        "LOCATION settings are inadequate, and cannot be fixed here. Fix in Settings."
                                    )
                                    Toast.makeText(
                                        context,
                                        "LOCATION settings are inadequate, and cannot be fixed here. Fix in Settings.",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }

                                LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->                                 // Show the dialog by calling startResolutionForResult()
                                    try {
                                        // Only a resolvable exception can open the system dialog.
                                        // Its outcome returns to the activity under request code
                                        // 9001, and nothing here starts updates afterwards.
                                        if (ex is ResolvableApiException) {
                                            ex.startResolutionForResult(
                                                context as Activity,
                                                9001
                                            )
                                        }
                                    } catch (sie: IntentSender.SendIntentException) {
                                        // A failed dialog launch is only logged, and the listener
                                        // gets no location.
                                        Log.i(tag, "PendingIntent unable to execute request.")
                                    }
                            }
                        }
                }
            }
        }

    }

    /* To Stop Location Updates */ fun stopLocationUpdates() {
        // Does nothing when no callback was ever created, for example when every request was
        // answered by a last known location.
        if (locationCallback != null) {
            // Cleared before unregistering, so an update already in flight finds no listener.
            fetchedListener = null
            fusedLocationServices.removeLocationUpdates(locationCallback!!)
        }
    }

    /* To Fetch Location Updates */ fun startLocationUpdates() {

        /* Listener Updated Locations From The Setup */
        fusedLocationServices.requestLocationUpdates(
            locationRequest,
            locationCallback!!,
            Looper.myLooper()!!
        )
    }

    /** The screens' name for requestLastLocation. */
    fun requestLocation(fetchedListener: LocationFetchedListener) = requestLastLocation(fetchedListener)

    /**
     * The screens reach the helper of their activity through it, so that stopLocationUpdates
     * stops what an earlier requestLastLocation started: one helper is kept while the same
     * context asks again.
     */
    class Accessor {
        // The cached helper is returned only while the same context object asks again.
        private var last: LocationHelper? = null
        // Held weakly so the accessor does not keep an activity alive. Once that context is
        // collected, get() builds a fresh helper.
        private var lastContext: WeakReference<Context>? = null

        // Synchronized so that concurrent callers cannot both miss the cache and create two
        // helpers.
        @Synchronized
        fun get(context: Context): LocationHelper {
            val helper = last
            // Compares by identity. A different context replaces the cached helper without
            // stopping the old helper's updates.
            if (helper != null && lastContext?.get() === context) return helper
            return create2(context).also {
                last = it
                lastContext = WeakReference(context)
            }
        }

        // with() and getInstance() are aliases of get() and share its cache.
        fun with(context: Context): LocationHelper = get(context)

        fun getInstance(context: Context): LocationHelper = get(context)
    }

    companion object {
        @JvmField
        val factory = Accessor()

        @JvmField
        val INSTANCE = factory

        @JvmField
        val instance = factory

        @JvmField
        val provider = factory

        fun getInstance(context: Context): LocationHelper = factory.get(context)

        /**
         * Always builds a new helper; caching happens only in Accessor.get.
         */
        @Synchronized
        fun create2(context: Context) = LocationHelper(context)
    }
}

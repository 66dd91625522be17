package unnamed

import com.belroto.meb.dataaccess.webservice.bundle.model.StoreBundleItem

/**
 * A buffet subscription plan: its period in days and its prices in baht and The 1 points.
 */
typealias BuffetPlan = StoreBundleItem

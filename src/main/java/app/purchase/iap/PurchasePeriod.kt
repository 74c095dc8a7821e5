/*
 * Plan kinds the IAP screen uses to pick an offering package.
 */
package app.purchase.iap

enum class PurchasePeriod {
  MONTHLY,
  ONE_TIME;
}

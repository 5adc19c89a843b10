// Stand-in for the ad SDK's error type (an ad service, not rebuilt here): the app only receives it.
package com.ironsource.mediationsdk.logger

/**
 * Empty here, unlike the real class, which carries an error code and message.
 */
class IronSourceError

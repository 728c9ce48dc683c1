// Part of the API stand-in (see ApiServer.kt).
package apiserver

fun ApiServer.accountRoutes() {
}

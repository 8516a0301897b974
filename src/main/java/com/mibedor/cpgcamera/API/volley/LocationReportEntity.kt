/*
 * Carries one location's name, address parts and coordinates for a report; every field, the id
 * included, is nullable, so callers must handle any of them being absent.
 */
package com.mibedor.cpgcamera.API.volley

internal data class LocationReportEntity(val id:Long?,
                                         val dba:String?,
                                         val address:String?,
                                         val zip:String?,
                                         val city:String?,
                                         val st:String?,
                                         val longitude:Float?,
                                         val latitude:Float?)

/*
 * Maps notification settings to LocalizedBanner and back field by field in the same order, singly
 * or over lists, where map keeps the list order.
 */
@file:JvmName("SettingNotificationDataKt")

package com.belroto.meb.dataaccess.webservice.notification.model

import unnamed.LocalizedBanner

fun SettingNotificationData.toBusinessModel(): LocalizedBanner = LocalizedBanner(notification_type_name, notification_enable_level, notification_title_th, notification_title_en, notification_description_th, notification_description_en)

fun List<SettingNotificationData>.toBusinessModels(): List<LocalizedBanner> = map { it.toBusinessModel() }

/**
 * Here type returns to notification_type_name and kind to notification_enable_level.
 */
fun LocalizedBanner.toDataModel(): SettingNotificationData = SettingNotificationData(type, kind, titleTh, titleEn, descriptionTh, descriptionEn)

fun List<LocalizedBanner>.toDataModels(): List<SettingNotificationData> = map { it.toDataModel() }

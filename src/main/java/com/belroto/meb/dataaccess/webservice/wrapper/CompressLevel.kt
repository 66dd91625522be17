package com.belroto.meb.dataaccess.webservice.wrapper

/** output_compress_level of a batch; NONE asks for a plain answer. */
enum class CompressLevel(val data: Int) {
    NONE(0)
}

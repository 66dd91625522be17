/*
 * Holds either a success value or one of two failure kinds, and lets callers read it as nullable
 * properties, Java-callable methods, a fold, or chained side-effect blocks. Both failure kinds
 * count as failures in every accessor and in fold; only a type check tells FailWithDivertMsg
 * apart. The factory functions build Success and Failure only.
 */
package com.belroto.meb.dataaccess.webservice.model

/**
 * Outcome of a web-service call: the failure type comes first, the success type second.
 * FailWithDivertMsg is a failure whose message the caller shows in place of its own.
 */
sealed class Result<out F, out S> {

    data class Success<out S>(val data: S) : Result<Nothing, S>()

    data class Failure<out F>(val error: F) : Result<F, Nothing>()

    data class FailWithDivertMsg<out F>(val error: F) : Result<F, Nothing>()

    /**
     * Null both for any failure and for a Success holding null; Success(null).success is null
     * while isSuccess is true, so test isSuccess to tell them apart.
     */
    val success: S?
        get() = (this as? Success)?.data

    val failure: F?
        get() = when (this) {
            is Failure -> error
            is FailWithDivertMsg -> error
            is Success -> null
        }

    val isSuccess: Boolean
        get() = this is Success

    /**
     * True for FailWithDivertMsg as well as Failure.
     */
    val isFailure: Boolean
        get() = this !is Success

    // The same checks in the call form some callers use.
    @JvmName("successValue")
    fun getSuccess(): S? = success

    /**
     * The JvmName renames keep these functions from clashing with the property getters getSuccess,
     * getFailure, isSuccess and isFailure; Java sees them as successValue, failureValue,
     * checkSuccess and checkFailure.
     */
    @JvmName("failureValue")
    fun getFailure(): F? = failure

    @JvmName("checkSuccess")
    fun isSuccess(): Boolean = isSuccess

    @JvmName("checkFailure")
    fun isFailure(): Boolean = isFailure

    /**
     * With F String and S Int, Success(5).fold({ -1 }, { it * 2 }) gives 10, and
     * FailWithDivertMsg("e") gives -1 just as Failure("e") would.
     */
    inline fun <R> fold(onFail: (F) -> R, onSuccess: (S) -> R): R = when (this) {
        is Success -> onSuccess(data)
        is Failure -> onFail(error)
        is FailWithDivertMsg -> onFail(error)
    }

    /**
     * Returns the receiver itself, so onSuccess and onFail can be chained on one result.
     */
    inline fun onSuccess(block: (S) -> Unit): Result<F, S> {
        if (this is Success) block(data)
        return this
    }

    inline fun onFail(block: (F) -> Unit): Result<F, S> {
        when (this) {
            is Failure -> block(error)
            is FailWithDivertMsg -> block(error)
            is Success -> Unit
        }
        return this
    }

    companion object {
        fun <S> asSuccess(data: S): Result<Nothing, S> = Success(data)

        fun <F> asFailure(error: F): Result<F, Nothing> = Failure(error)
    }
}

/**
 * The JvmName is needed because this extension and the top-level asSuccess(data) below both
 * compile to a static asSuccess taking one Object.
 */
@JvmName("toSuccess")
fun <S> S.asSuccess(): Result<Nothing, S> = Result.Success(this)

@JvmName("toFailure")
fun <F> F.asFailure(): Result<F, Nothing> = Result.Failure(this)

fun <S> asSuccess(data: S): Result<Nothing, S> = Result.Success(data)

fun <F> asFailure(error: F): Result<F, Nothing> = Result.Failure(error)

package com.belroto.meb.databinding

// The store search screens import these bindings by the data binding package; the mapper builds them under unnamed.
typealias FragmentStoreSearchTagBinding = unnamed.FragmentStoreSearchTagBinding
typealias ActivityStoreSearchMainNewBinding = unnamed.ActivityStoreSearchMainNewBinding

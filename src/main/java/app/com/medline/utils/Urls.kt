/*
 * Holds fixed web addresses as string constants in a single object, so other code can read them by
 * property name instead of repeating the literal text. Nothing here is computed or changed at
 * runtime.
 */
package app.com.medline.utils

/**
 * As a Kotlin object, it is created once, on first access. Every property is a read-only val, so
 * all callers share the same strings.
 */
object Urls {
    val for_all_url: String =
        "https://www.supplier.example/category/Incontinence/cat260004"
    /**
     * The query is long and partly percent-encoded. Edit it as one whole string, because a single
     * changed character in any parameter gives a different address.
     */
    val brief: String =
        "https://www.supplier.example/catalog/category-products.jsp?iclp=cat260005&N=105867+4294965541+4294898669+4294898093+4294898089+4294896455+4294896454+4294896449+4294896450+4294896451+4294896457&itemId=cat260005"
    /**
     * The search term appears several times: in plain form in Ntt, and again in encoded form
     * inside the product, xref and contentsearch parameters. Changing the term means changing
     * every copy.
     */
    val dry_pad: String =
        "https://www.supplier.example/search/product?N=4294965541+105866+4294896576+4294898293+4294896577+4294891461+4294889852&Ntt=dry+pad&product=%2Fsearch%2Fproduct%3FN%3D4294965541%2B105866%2B4294896576%2B4294898293%2B4294896577%2B4294891461%2B4294889852%26Ntt%3Ddry%2Bpad&xref=%2Fsearch%2Fxref%3Fquestion%3Ddry%2520pad&contentsearch=%2Fsearch%2Fcontent%3FNtt%3Ddry%2520pad"
    val male_wrap: String =
        "https://www.supplier.example/search/product?Ntt=quickchange&product=%2Fsearch%2Fproduct%3FNtt%3Dquickchange&xref=%2Fsearch%2Fxref%3Fquestion%3Dquickchange&contentsearch=%2Fsearch%2Fcontent%3FNtt%3Dquickchange"
    val mesh_pant: String =
        "https://www.supplier.example/search/product?Ntt=premium+underpants&product=%2Fsearch%2Fproduct%3FNtt%3Dpremium%2520underpants&xref=%2Fsearch%2Fxref%3Fquestion%3Dpremium%2520underpants&contentsearch=%2Fsearch%2Fcontent%3FNtt%3Dpremium%2520underpants"
    val protective_underwear: String =
        "https://www.supplier.example/search/product?N=4294965541&Ntt=protective+underwear&product=%2Fsearch%2Fproduct%3FN%3D4294965541%26Ntt%3Dprotective%2Bunderwear&xref=%2Fsearch%2Fxref%3Fquestion%3Dprotective%2520underwear&contentsearch=%2Fsearch%2Fcontent%3FNtt%3Dprotective%2520underwear"
    val full_size_liner_in_mesh_pant: String =
        "https://www.supplier.example/search/product?N=4294965541+4294862758&Ntt=incontinence+liner&product=%2Fsearch%2Fproduct%3FN%3D4294965541%2B4294862758%26Ntt%3Dincontinence%2Bliner&xref=%2Fsearch%2Fxref%3Fquestion%3Dincontinence%2520liner&contentsearch=%2Fsearch%2Fcontent%3FNtt%3Dincontinence%2520liner"
    val bladder_control_pad_male_guard: String =
        "https://www.supplier.example/search/product?N=4294965541&Ntt=bladder+pad&product=%2Fsearch%2Fproduct%3FN%3D4294965541%26Ntt%3Dbladder%2Bpad&xref=%2Fsearch%2Fxref%3Fquestion%3Dbladder%2520pad&contentsearch=%2Fsearch%2Fcontent%3FNtt%3Dbladder%2520pad"
    /**
     * The two video entries are plain links with no query, unlike the catalog addresses above.
     */
    val video: String = "https://vimeo.com/382043376"
    val videoT: String = "https://vimeo.com/43414388"
}

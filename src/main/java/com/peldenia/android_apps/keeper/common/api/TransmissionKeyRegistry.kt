/*
 * Maps integer key IDs to encoded public-key strings in two fixed tables, one for ML-KEM and one
 * for EC, and turns a pair of requested IDs into a TransmissionMode. resolve looks up the primary
 * ID in the ML-KEM table and the secondary ID in the EC table. It returns a hybrid mode only when
 * both are found; otherwise it retries the primary ID against the EC table and reports Failure if
 * that also misses. The two create methods skip the lookup and build modes directly from the fixed
 * IDs 100 and 7. Both tables are read-only maps built with the instance, so repeated calls with
 * the same IDs select the same keys.
 */
package com.peldenia.android_apps.keeper.common.api

/**
 * Registry of transmission keys and key resolution logic.
 * Each key has a unique ID and a corresponding public key.
 */
class TransmissionKeyRegistry {

    companion object {}

    /** Result of resolving transmission keys from primary and secondary key IDs. */
    sealed class KeyResolutionResult {
        /**
         * Success wraps whichever mode resolve picked. It is a plain class rather than a data
         * class, so equals compares identity, and callers should check the type and read mode
         * instead of comparing results.
         */
        class Success(val mode: TransmissionMode) : KeyResolutionResult()
        /**
         * Failure is a singleton object, so a single instance stands for every unresolvable pair.
         * resolve returns it only when both the hybrid pairing and the EC fallback on the primary
         * ID find no key.
         */
        object Failure : KeyResolutionResult()
    }

    /** ML-KEM transmission keys with their associated IDs */
    private val mlkemKeys = mapOf(
        100 to "ptAEoVGStDoCA3eimGdCoYMkqBQ_HjNttdG2nQgcm6Q28ZgdG7So9umXNqAS0FkUQMGyeoLMnJgJPDBGg5Q2LswhEcA2UWR9uTFfsqSohUYBN1hSxKeSvowlIUa4rQMAG-a7BOZB7AA9JSFcMeoxMglMGZGuRpZtHAWZNCK0repSq1u2rOZapUgGPkSARejDfTBQiwOUv4lyD3O2jSdPzNOlz6GsdKcwGSGdDpgGtWQ9tulbsmcHJRZxY6xiusMEmpkIsySoT_ME3eBPzgxUCyqEYXycKBBviFKE-tUiOlBCEXOkemQYL2xbb0wta1lSYBO6LHE-CmIgtXU63GwjL1OaXAzFSZWglNZjBrsXObQCN1R_8eigCQCqnig0GhG5FDxN0TRyMqskOGY3MAm1dOJQ96RIWzl8KUYaa9MZLNlzqkSKjYZ0lWplLORblKkMQXGmHASWwbmZ3JY2LLVxhQZ8gSCE3miWDNgM6YNi4BED5ucLD7FzdAg3KeM5QyK41CC5wmU-Rck0LAkt3wNPD8p1GhgSS9Njk8E_Z5uk4gyhgiWMcgMJgEMnSKyh5SGqhAuDfSDIdusPGrKMFJJtaUtllcpmPAYHBLqILbljsxqwR1IB1-oqpUlmt7rA0lYO2iNXyLEZpZJhdEho-SQ62FlfiJmAEnewBNqKSXNjawUdFEjN0dFDdLAbBelIHwiKz7A1E6y-kBnHVmqxizk-gwG5UzaGU5VFktRKgJVU5irHtNUA3RVvubqgNkK4FWOzq_kOMXxyAHvMrpGhZtcjxOoZPQZZiwQI79d4qIGPaXm42rFE6RKAIdWvZzptIzMqNucQ8Xgf_fiiLzxCxOGyfQbIqMmOUeSCOfeD8XybCCRR1QLEzfbNR2t-_wgwX1xAIoW1cHI_sQcJb3prH1MUKoygXVpGTDYndjJj1VMhuLw0LDoOrRedT5dBfyhJNFINRWmDRHYDqrnGTsIkIsQBo2emcBYD5GJ1c3hF6lwpKeYi8aOUVpYXq4quHlyHmcKMW7IGpkMEuPZtLEQoBsJfb2wVHvCtmXZUKGO1KZc7VZhpJEOixSkBNZqqkBG1c0dfrpBV8caPFBwyPPUIwFkIifq9E8mPiRqb-AsA7hq8oQR3IMeVD0FEoAyMrMKj6uK68kp0i0WVLtqooSJ6olSLZQq0fzekjUhQIIzIcOh0wfSSzrtORSW_i5lHL6t3IkGJyKKSrgItk0gCJ7aS02woQBAbhLVCTjF7ccwaUehRaGeKSIUJWsy3x3N1zZOjPLtnRwNF39jKThV3IFO2e_gvi-YCLRsRvQAt94ok4XIZcZZg6HE93LKhNGoimkgUlvsYppF06Ey_qbW0bAu34cStM-wzROKReEqOlmaDmIl0j1p0DoutrySZY5MaX4ZOIzcS-xwakSoEOdQu_4g2W8KAcjtG37O3y4mz_6q9YrCQOKt0yfFXjkSvP0yPHymX1jxOp3iNHHM3oyygGLZqviSVwyTJPwBSiWErgCSEMpatXQdeupHPU9dXObkJEvN17oqmPk5iLeu8orx8Xv9GEjIvTvD0Trcy5saV2lCDkia48BM",
        107 to "rsSl4OfJIffO0Fxp6oBgGqJtniM8eyhi5lwlOiVZnwGrn_qnTch5fXbJwpAbnvoIa6VS00MeNShBvDo6bNIR2RRuq4lkgHUXNfap79l8JDi6xllfVLKRn5psVrGqXkybxjJH9UNQWJKr5TurXRnG9Wll0xXCC6ppHNszZ3e7D_xt5kFO2NS5PVl83uNp-Qp7iRAzcEtizvB55pkrAbyGkAALlCqsOSMPWXI544ult8EVCgU1CRk8vMsNSmNG8mO3FcCg0rmA7ljNdSQPQjQ231NJqDeRdlUAZclK8gks3WKF0CIsbVmbTZICFesd42Cw9CbHusZUjKoyVIDPVowFmHg72kcmPovBwMuesGg3coAj_NoFAlSyiXsvgPNMDciND-Z7OiRpK-eG6RGyUvhcdlw6k5FzjfNab5Zix9hHkoZhkyG-h9exzTxxgdeu6AMLEKl2QHtXpqle4zelOSiOtkgC8BRyPfjD5PBwrJsduwoXf0KljDXP0ceAmPbMaSMabeMj3CJY8OuHZOIxzQF2J8xEnAC9wuOD2ElNcVyOQ6lyFCueXfofHce_gMAIZpABZVZDxsB2jLBW1VF1yksRb1MAjPYBHFV7YJhHyiMI34VRbPo1o3lq9vk-4rwPwYUWDWQePDUkiYuxQTs36WwXVAtY-XOF9HMnkRjK25sqV_uwzbAIHAyf8SomVHUX7AtjyMYu52d33kkHhiA7ofqXjwBK69odR8Ckzam-egKkuUWlkPJeDXyR_AhpYhAqbzqgQHw7QhpEayBIS9xRcCixONLGkKtn8xIs-6HKhPCjTEDEN_IjVxM-HEY_rHpY_wSWibtNPEPAgAEtZSQIWyjJyPMRYTEgJZEBUUk1hiuNi_FFiNM71wkJldxngipdWYd9KFt5shExO4CAzxtd3MOTrHQEBuXNz6GL50diBJuioRR5QhgCddNejAcet8Ul0duAXuCyI2QDZnCQf0RO97Z9alwYllbA67EZMScBq6s81lAqqXWPJNNWQbQEVzidmdW28ZIbaOaPLOUuIqYJv_J60XuLLcYP4hrMBANqtwAb_HNlXGaW06vJT7wasEMzhDKVNSpFs4VYSMk1tIR6wjspGYJRGGE7hpiaDCPKOQRe24Y2HPJEBmNGWmMjREKpZYKg2nsV9nWvDVShKol1JpZM2kI9AEQPIIo9ZiHBleh_OnynWcCVAdl9ZsOkpOtMFPZap8gooqqMt2FO-gofSpGkFkNs41a5gxGeqRETiBsoa-ZNyqq2wJm77qJqSvC54oGOjFE_mfJBH0I4Fahy6Kkm-zKrJEAuehaVTXVHamgJeSkfLemt3WVlgPwZjNJMh5FsM8W8rclE78yI2WYpY9i0RhOJkNViBGcn5EovgERJPEsLO7SBviJwetmUQyUVbOAyX4ag_cBJ2fmUkwVQuhV6PdsnTqFfV2dM2ptbQgcopypvHyggh1vFooMYDIUCZ7qfBZYx7ZclV0woecJGjiK9mKgTlumnHtkx1zCETtNubQaDANkpAlZkKuS42WczUDEzpye8OpeYgaF6NIolqNFs_plgZVhg9_ZBEIZcnNGd1sgbg3it_Rk7EZXJDHB_6cWoS8VW1Wcq72FBpFDOWDiiCapw0QknC9pfB_gV7zm6nJpzFRcInIqGuNNJdMcCbmPAV0cKBxGR7PfKS4KCLoTCGctS3fKpE-Q-ZJBNwWRwB-cogesufQdr1oKJ3xXJtzGcoMK2n9OSAAStt3A_V-YvkVVzb0Z32HMG79NgAAeCG9xXkidVLIpzLuhg4AQRVzpXf8gry6qBZUppbPCriSSBr-vDlJIHh6gu7-y1cLi2zHinriOoElMK3fWI1JO7HUItxLCHrkzJt4R2N9nOD8gDqIK16-OG9SssQNlex5e0MVkbAA0BR1mn7MSTBvevw2VcsTJoIxXEIjS87fRvuadwrKqw3nKFOPSCZzgC7XFtzxIpazSCGWi_5RSDWnSXGLJvNcKhcvgfpgk4jSoEdDIJ30FUDFzHkusUnfVAbTnCIWCYDKWyk7G8bsRcVZwNxwKJ7G2Mz4a3yrkYuxaFmGJX5EdCEM4EWceF5rVW3ZQuvzo",
        124 to "oOWRIAhfmuFV0WiH3QxnN1O81VqlUdPOXJqxIXpKFKFxZoJfKuGSPRZDzbhFYuwQccNswyJlvMZ0C5GuPfwoGWyPt2FOOKcoM8rASDpr1liu5nRmiBLFKTxMG6qccITD4XZyx6kb8KZZNnyu1euSQGE7dVl-DIM1ySi5MKNRJgWr3GpbhJA0oJxntxp_WWldAnqEq2tukWoKici34YEIhnQeXnBtekVAM0U7j7FzHEa5BaKdbIpP74VAS7ScsSMcRoloQWSsg5eIOPcAT7ZcycUhtbii7om6NQESEJxhUdjMWTTFiUGEoRBgtJYY59wkx0IvQbqUT8qSk0Ik3fasfjIRQehWeKk670KfFBswHRqgrNqY37wCUPOuDTKj4mnOq5gkQSiu55GvYzpUV4m4YJMxRPgp-RzPYwkbvKtZIKgMsLOeR0aGCTApdUAn3FoxQNxgLUqQW-aMNyUtHIsw9ZwXxnQAmEkif5UNiGDDfgScmkhKHKtC00FtRwNFRmaZuLUwqrly4DKnzfwJOJjPADCDSpoelwxQI7JE1yMZ9_UWxwSAk5AgFANXCfubrsl7J7ihFaywx-UhWGUX24xByXHAsGW_hPAROPV-r9lBYktaFkBfZmojijRCO6d0oEVzofJpkQMjZmVEzyZoiFw1mJMXppoSWVB_lEK_LpisWaUmT1JztoANlLZcb5fBktpihMNA7NHB_ioKdDWGNxa0miutZqhWDPOs87gOv8Nu70RdFxoUGnCMgAQwrHErebVdZKCGOxd8fYOrGeoH0kWC9mA7-8GKQqdsmOUtVcyQToCrsPkXBvjKhvqwfMirsjk70uiZ6QABdBy7j9svCyiyjaVHJYiSfRJDqNB47PyVskhH3WsnPqhfKcQroTI6pTnCYdJeJHgqKCp2ICeWZYKbRbeKQOI__DmYp2C1AB1PB7nFD1AVuvnGnOeLaRaE72h1dNyVQIFyzIOw8WY24-B_g1JXUmyaiQU4zvooGJlCrmm6n_MN36u0R2cwWwp9FjQ8bWMYCtqbSXtwtqQrM0PIKHxteUqqS6kWmjmy7_hPUwYbYiEszGKYI3fFD6HLutim8PISh6yDlflwzhaZO4KjewYc0TdKpsetmPF9AsBTlBciPylO66k9iEnCwIBgHSqtDraUUNVRbNaUz_VSixV_uEI8ZvoBzhExWwvH1hxC0yRdKskZ9GdiUzle-iAR4YBQ0oiXP8uDFCjF7qg__kHAOPtWBjKjN3tXwCmwJntwxURxbNAFqaGScqJSwGkQlGHOW_FLlRkZOgN_ztpDyKx4Trq4SgOd-KFiAee0GgpG9Qoq0_fHYJi6XsKdLiXMd5ZTUAWokCk4VoZeJYNY75Z4bkZFEgnCc5OjFvJmKwNzWvu5_ed5QoiLxeAWdpsyoGTKxruJR9VHCqMWkZieTnt-tQGNXqcy2Zqc2nBz8muk1gjNl6t2cZOvnACaW4nNxhYlTKHN49zDLPYmVzQU7YAEdLU-tIxv_IGOG9ulKhRdoYCrNgOInQVp7zJUSVIVDoK9jmxxrutMyyl0xbesB8lYeAO7f5DCuOF5Skq4KDHMY2GAo2zLIHJi4lR7mTirKgClyBUUBLZJAQSeArinnyRGy2Y9aBucHbdqvnqqjBgFXnFDZLaseDu0bMAGsVNLqHMUfaCq5nhHUDIe-pBaMuGmq9pMbMp1kNQj8ReJVEqBLAi2ZcR1QeK8zuyw98JF4cLAvZJ93PNZmdO87UmpBUJL72SXmKUJlzZtF2lma1QajwYCOTlyQcNP3ckd3Kit0VifCPVxJaqjxCDLnhiaQCALLFZnA7UuH8FEWeJZdpyxYEOqzOwA1Qq7JjYYdWJ-oUSfDGl6dgPFpIkVt2h37FFDz4hOCzM-SIgqlEqoA6rGDCAWrvSviveslAVUR2iDilKylpKiU_K2j2hKFnZ7B0Qv-rF-uUEHG-ZYzoOmkImArdeav1i7U-S4DZSuENJnO4NiwKlyxcAfrcd_GYIGolWa5pDPIctVwjqbUthGxzukiGku76sufqu2fRdPauLLuMdTnf6vXN0TRo-RPbf8GrijSi9UN-52OU7E7C7qUJLExlg",
        136 to "F9FKL1aEqbMMsaSH-Ig3EOa1rJUdL1vPAXE3wcFSpbw8yUgI3NWbScM_S3ho3EQVxduSjTBWfpcbsVtkx6c5QauUYVx3rtx5bggMr-V_KSTC5RgYpkIZwHSSoxoO-PVamOWpnGKbNAsVsmQWc8Wi8JMQHDFn7uw5pVMZWEq5uNJRLAKvqlVo4Ux1dTSIaQgsBfLNvYZO9qFpc7XClaU-NhfHecNm3hEHQgmlixxs0HbOQqmi90YrCZwS3mkjFgvANauTmhTFiuWbgoUb3EWhausazlQ3A5tmjyRRm8ISniVrCmOrbEy-92qe2zasEyzL4mpdWUNjzCQC6qrKc4KfyHaJhwdaqocYp1VmwEmSrmdv5vKpHoSGcAZECMOFQVENuuEXlcsG7kYEOnEn0llllgOTbZwNsrIpVjHAKGJIaOCjxOsc46dB1XozHQuZs_QjZRpKEPsJJjcN3YVwglaDuLB3XgditEJJ1okrWYgC4ehHqkKYaSSoT_BTh6e8jqesYpF5SOjGMtAS0piZG_zGXxgYuCaZUUptaKi2FdyftfgCJEtLF9nFrNI_GOosDcydBBW2Z0sRf1aUDjI3nJKvMNokITQ77nRHj8yjoeEhDAZ6etm-jTDCROHIePoojgOwpRiTJRxeARy9m9i2BWGZuoq93eVxzuMv9nbFT5Nkpxwo1YnK0qAhp6ArkLShXIMy7dkLQRUVtVqKgPl2lyVwqiWSazM_t2KmAyY9LYJ9xCIxVNJUCvNrZzELrIsJdRRq9Cd0KBhuEmxUwGDD01qNzVOclgwnyQDMmTNHtnS46icX1AlDwkq3V3a1xDhF14SMwVZLHkixjyowVGKFoEswd6Ux2GAa5OV-8JODWVGxhIgtVspZklautfGMlXRl9sh8UiC63dyorsPHp8QrK7uBp2ZAhkmQDFIrrQydUhYkgUtEA3A9xhodaOa9XyZ6GVXFEDB1Q3iti2BkoaBZcLId8MSgjahOUzq4YYMT0mwP-orEkgujv2BhSmsuFkCuumksSxUOzpia96lsfpbN--utsiIhmqgm9rM9NAcj5mMbCwcuuYBbaPhW8QjAhYt_2uC53cEK4BUxgwUN-yCfMqGZw7WlIlemuUR5zMAksTyWPsq8esdfHnW_Q-Wh8shTOJQRDzkvo4KVBjIKoPJPOwKmo_Uv00gIiwB59imnQhEm7MYyW5sudNkDlwRjs_ehtYVTgiVyiBRKH3rKVmJQXSAbkVVuadyMZLQy6SkWvbmpekUzwgCEdYZjs3Mg6vXBiIGZ6Ym-K7Zsr7CzbmCWrcZblifFrOEIEagV7hGbyeFmIpZ-tVwVEjgpTPLAbqxfbtyHNuuK2RxN5NMLw7VxzJJTOTwvddk9OTNJk2Q5bMZJd-g258aOU-qmDaBIyYaPuHpS_3kjg0s8ZXG0w8MOZGN2-eaq8bWR3TbFd-ujsjR2sSkYVeYGcSJ6XvtF7UtXL7CfE2ujRMd8k_lW6tbDZ4uA17Bv2XVmo1cWENYiy2V5CXJk4Um9qRathlxRtjsifPaskYx26TC2yFlYNcJ-7CwKwXRvg4UWMSY2ngN53RUJigoQ82li5jsf3XtQwBIt58Qy6xlTzDST1scfTOuyc_AwiLgKECOCYxSTimiq4qOvszBJp_AAHGNHdXsgoxiTlkNDL6QIL-pIDcu374okz6m5e4t28wwWiDWPhWu1wAFmp0tsK8M-d-Z4UVY8FmYHrYgYNnA7i1jHUiwYijhGlyV3KUiWhqOxiGfN4LYRcJKi0vmlUox977F3yqR9BMMayIduHzirsCS6SqCcW3dZskUbk9jKLLBr8_IdmuaoZFNGnmUAQucOsHca6qpM3np-kVkI_Dl8ohAGcOOlDWhTr-CGaXcd3xJ63QQGMLYRFJirkUMP26qu6hqbhkuZXiO712laX4ybdUdmxde2GkmDnLyzhYOQSSUiMmDDYgmjbUc3GCcVrCRHmsbJTykq6neQB_Kj1lOFlAate4RDU_LGXyWxpImuQpHCqMazJpWCo-GauACBSBhFDucovzKbXjeds6Zpq3lBK_T9EaPvGASD6FO23qv-HxUEyHgnW-VkHhVirk4"
    )

    /** EC transmission keys with their associated IDs */
    private val ecKeys = mapOf(
        7 to "BK9w6TZFxE6nFNbMfIpULCup2a8xc6w2tUTABjxny7yFmxW0dAEojwC6j6zb5nTlmb1dAx8nwo3qF7RPYGmloRM",
        8 to "BKnhy0obglZJK-igwthNLdknoSXRrGB-mvFRzyb_L-DKKefWjYdFD2888qN1ROczz4n3keYSfKz9Koj90Z6w_tQ",
        9 to "BAsPQdCpLIGXdWNLdAwx-3J5lNqUtKbaOMV56hUj8VzxE2USLHuHHuKDeno0ymJt-acxWV1xPlBfNUShhRTR77g",
        10 to "BNYIh_Sv03nRZUUJveE8d2mxKLIDXv654UbshaItHrCJhd6cT7pdZ_XwbdyxAOCWMkBb9AZ4t1XRCsM8-wkEBRg",
        11 to "BA6uNfeYSvqagwu4TOY6wFK4JyU5C200vJna0lH4PJ-SzGVXej8l9dElyQ58_ljfPs5Rq6zVVXpdDe8A7Y3WRhk",
        12 to "BMjTIlXfohI8TDymsHxo0DqYysCy7yZGJ80WhgOBR4QUd6LBDA6-_318a-jCGW96zxXKMm8clDTKpE8w75KG-FY",
        13 to "BJBDU1P1H21IwIdT2brKkPqbQR0Zl0TIHf7Bz_OO9jaNgIwydMkxt4GpBmkYoprZ_DHUGOrno2faB7pmTR7HhuI",
        14 to "BJFF8j-dH7pDEw_U347w2CBM6xYM8Dk5fPPAktjib-opOqzvvbsER-WDHM4ONCSBf9O_obAHzCyygxmtpktDuiE",
        15 to "BDKyWBvLbyZ-jMueORl3JwJnnEpCiZdN7yUvT0vOyjwpPBCDf6zfL4RWzvSkhAAFnwOni_1tQSl8dfXHbXqXsQ8",
        16 to "BDXyZZnrl0tc2jdC5I61JjwkjK2kr7uet9tZjt8StTiJTAQQmnVOYBgbtP08PWDbecxnHghx3kJ8QXq1XE68y8c",
        17 to "BFX68cb97m9_sweGdOVavFM3j5ot6gveg6xT4BtGahfGhKib-zdZyO9pwvv1cBda9ahkSzo1BQ4NVXp9qRyqVGU",
        18 to "BNhngQqTT1bPKxGuB6FhbPTAeNVFl8PKGGSGo5W06xWIReutm6ix6JPivqnbvkydY-1uDQTr-5e6t70G01Bb5JA"
    )

    /**
     * Resolve transmission keys from primary and secondary key IDs.
     * Implements the key resolution algorithm based on ML-KEM and EC key availability.
     */
    fun resolve(primaryKeyId: Int, secondaryKeyId: Int): KeyResolutionResult {
        // The primary ID is tried against the ML-KEM table first. The ML-KEM IDs (100, 107, 124,
        // 136) do not overlap the EC IDs (7 through 18), so a primary ID found here will always
        // miss in the EC fallback below.
        val mlkemKey = mlkemKeys[primaryKeyId]
        // The secondary ID is consulted only here, for the hybrid case; the fallback branch
        // ignores it entirely, so a valid secondary ID cannot rescue a primary ID that is missing
        // from both tables.
        val ecKey = ecKeys[secondaryKeyId]

        // Worked cases: resolve(100, 7) finds both keys and yields MlkemHybrid with IDs 100 and 7.
        // resolve(9, 0) misses ML-KEM, falls back to EC ID 9 and yields EcOnly(9). resolve(100,
        // 99) finds ML-KEM key 100 but no EC key 99, then the EC lookup of 100 misses, so the
        // result is Failure. resolve(50, 7) also yields Failure, because the fallback uses the
        // primary ID, not the secondary.
        return when {
            // Both keys exist - use ML-KEM hybrid mode
            mlkemKey != null && ecKey != null -> KeyResolutionResult.Success(
                TransmissionMode.MlkemHybrid(
                    mlkemKeyId = primaryKeyId,
                    mlkemKey = mlkemKey,
                    ecKeyId = secondaryKeyId,
                    ecKey = ecKey
                )
            )

            // Otherwise fall back to the EC key for the primary ID - use EC-only mode
            else -> ecKeys[primaryKeyId]?.let { ecOnlyKey ->
                KeyResolutionResult.Success(
                    TransmissionMode.EcOnly(
                        ecKeyId = primaryKeyId,
                        ecKey = ecOnlyKey
                    )
                )
            } ?: KeyResolutionResult.Failure
        }
    }

    /**
     * Create EC-only transmission mode with fixed key ID
     */
    fun createEcOnlyMode(): TransmissionMode.EcOnly {
        // getValue throws NoSuchElementException for an absent key instead of returning null. ID 7
        // is present in ecKeys, so this builds the same ID and key that resolve wraps for a
        // primary ID of 7, since 7 has no ML-KEM entry.
        return TransmissionMode.EcOnly(7, ecKeys.getValue(7))
    }

    /**
     * Create ML-KEM hybrid transmission mode with fixed key IDs
     */
    fun createMlkemHybridMode(): TransmissionMode.MlkemHybrid {
        // Pairs ML-KEM ID 100 with EC ID 7, the same ID pair and keys that resolve(100, 7) wraps
        // in Success. Both IDs exist in their tables, so getValue does not throw here. Removing
        // either entry from the maps would make this call throw at runtime rather than fail softly
        // like resolve.
        return TransmissionMode.MlkemHybrid(
            mlkemKeyId = 100,
            mlkemKey = mlkemKeys.getValue(100),
            ecKeyId = 7,
            ecKey = ecKeys.getValue(7)
        )
    }
}

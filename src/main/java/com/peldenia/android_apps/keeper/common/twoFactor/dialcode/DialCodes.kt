/*
 * Builds a fixed, read-only table of DialCode values, each pairing a numeric calling code with a
 * string resource id and a drawable resource id, and offers that table two ways. One map is keyed
 * by the string resource id, and the other is a reverse index keyed by the numeric code. The
 * reverse index is computed from the first map, so an edit to the table flows into it with no
 * further change. All three top-level values are created once, in textual order, when this file's
 * generated class is first loaded. Nothing here changes them afterwards.
 */
package com.peldenia.android_apps.keeper.common.twoFactor.dialcode

import com.peldenia.android_apps.keeper.common.R

/**
 * Built with the same three arguments as the download_flag_usa entry in
 * dialCodeMapByTranslationKey but as a separate constructor call, so it is not the same object as
 * that entry. If the dial code, string or drawable changes, both places must be changed together
 * or they will disagree.
 */
val unitedStatesDialCode = DialCode(1, R.string.download_flag_usa, R.drawable.united_states)

/**
 * The map is keyed by string resource id, and every entry passes its own key again as the
 * DialCode's second argument. So looking up a DialCode's translation key returns an entry built
 * from the same arguments. mapOf keeps insertion order, which the reverse index below depends on.
 * If a key is listed twice, the later pair silently replaces the earlier one and the map gets
 * smaller, with no error. Neither the dial code nor the drawable identifies an entry: 590, 599 and
 * 262 each recur, and drawables such as france and norway are used by several keys. Only the key
 * is unique.
 */
val dialCodeMapByTranslationKey = mapOf(
    R.string.download_flag_usa to DialCode(1, R.string.download_flag_usa, R.drawable.united_states),
    R.string.download_flag_afn to DialCode(93, R.string.download_flag_afn, R.drawable.afganistan),
    R.string.download_flag_axs to DialCode(358, R.string.download_flag_axs, R.drawable.aland),
    R.string.download_flag_aln to DialCode(355, R.string.download_flag_aln, R.drawable.albania),
    R.string.download_flag_dzr to DialCode(213, R.string.download_flag_dzr, R.drawable.algeria),
    R.string.download_flag_asm to DialCode(
        684,
        R.string.download_flag_asm,
        R.drawable.samoa_american
    ),
    R.string.download_flag_adr to DialCode(376, R.string.download_flag_adr, R.drawable.andorra),
    R.string.download_flag_aol to DialCode(244, R.string.download_flag_aol, R.drawable.angola),
    R.string.download_flag_ail to DialCode(264, R.string.download_flag_ail, R.drawable.anguilla),
    R.string.download_flag_agd to DialCode(
        268,
        R.string.download_flag_agd,
        R.drawable.antigua_barbuda
    ),
    R.string.download_flag_arg to DialCode(54, R.string.download_flag_arg, R.drawable.argentina),
    R.string.download_flag_amn to DialCode(374, R.string.download_flag_amn, R.drawable.armenia),
    R.string.download_flag_abw to DialCode(297, R.string.download_flag_abw, R.drawable.aruba),
    R.string.download_flag_aus to DialCode(61, R.string.download_flag_aus, R.drawable.australia),
    R.string.download_flag_aut to DialCode(43, R.string.download_flag_aut, R.drawable.austria),
    R.string.download_flag_azn to DialCode(
        994,
        R.string.download_flag_azn,
        R.drawable.azerbaijan
    ),
    R.string.download_flag_bss to DialCode(242, R.string.download_flag_bss, R.drawable.bahamas),
    R.string.download_flag_bhn to DialCode(973, R.string.download_flag_bhn, R.drawable.bahrain),
    R.string.download_flag_bdh to DialCode(
        880,
        R.string.download_flag_bdh,
        R.drawable.bangladesh
    ),
    R.string.download_flag_bbs to DialCode(246, R.string.download_flag_bbs, R.drawable.barbados),
    R.string.download_flag_bys to DialCode(375, R.string.download_flag_bys, R.drawable.belarus),
    R.string.download_flag_bel to DialCode(32, R.string.download_flag_bel, R.drawable.belgium),
    R.string.download_flag_bzz to DialCode(501, R.string.download_flag_bzz, R.drawable.belize),
    R.string.download_flag_bjn to DialCode(229, R.string.download_flag_bjn, R.drawable.benin),
    R.string.download_flag_bmd to DialCode(441, R.string.download_flag_bmd, R.drawable.bermuda),
    R.string.download_flag_btn to DialCode(975, R.string.download_flag_btn, R.drawable.bhutan),
    R.string.download_flag_bov to DialCode(591, R.string.download_flag_bov, R.drawable.bolivia),
    R.string.download_flag_bqb to DialCode(
        599,
        R.string.download_flag_bqb,
        R.drawable.netherlands_antilles
    ),
    R.string.download_flag_ban to DialCode(
        387,
        R.string.download_flag_ban,
        R.drawable.bosnia_herzegovina
    ),
    R.string.download_flag_bwn to DialCode(267, R.string.download_flag_bwn, R.drawable.botswana),
    R.string.download_flag_bra to DialCode(55, R.string.download_flag_bra, R.drawable.brazil),
    R.string.download_flag_ioy to DialCode(
        246,
        R.string.download_flag_ioy,

        R.drawable.british_indian_ocean_territory
    ),
    R.string.download_flag_vgs to DialCode(
        284,
        R.string.download_flag_vgs,
        R.drawable.british_virgin_islands
    ),
    R.string.download_flag_bnn to DialCode(673, R.string.download_flag_bnn, R.drawable.brunei),
    R.string.download_flag_bgr to DialCode(359, R.string.download_flag_bgr, R.drawable.bulgaria),
    R.string.download_flag_bfs to DialCode(
        226,
        R.string.download_flag_bfs,
        R.drawable.burkina_faso
    ),
    R.string.download_flag_bid to DialCode(257, R.string.download_flag_bid, R.drawable.burundi),
    R.string.download_flag_khd to DialCode(855, R.string.download_flag_khd, R.drawable.cambodia),
    R.string.download_flag_cmn to DialCode(237, R.string.download_flag_cmn, R.drawable.cameroon),
    R.string.download_flag_can to DialCode(1, R.string.download_flag_can, R.drawable.canada),
    R.string.download_flag_cvd to DialCode(238, R.string.download_flag_cvd, R.drawable.cape_verde),
    R.string.download_flag_kys to DialCode(
        345,
        R.string.download_flag_kys,
        R.drawable.cayman_islands
    ),
    R.string.download_flag_cfc to DialCode(
        236,
        R.string.download_flag_cfc,
        R.drawable.central_african_republic
    ),
    R.string.download_flag_tdd to DialCode(235, R.string.download_flag_tdd, R.drawable.chad),
    R.string.download_flag_chl to DialCode(56, R.string.download_flag_chl, R.drawable.chile),
    R.string.download_flag_chn to DialCode(86, R.string.download_flag_chn, R.drawable.china),
    R.string.download_flag_cxd to DialCode(
        61,
        R.string.download_flag_cxd,
        R.drawable.christmas_island
    ),
    R.string.download_flag_ccs to DialCode(
        61,
        R.string.download_flag_ccs,
        R.drawable.cocos_island
    ),
    R.string.download_flag_col to DialCode(57, R.string.download_flag_col, R.drawable.colombia),
    R.string.download_flag_kms to DialCode(269, R.string.download_flag_kms, R.drawable.comoros),
    R.string.download_flag_cks to DialCode(
        682,
        R.string.download_flag_cks,
        R.drawable.cook_islands
    ),
    R.string.download_flag_crc to DialCode(
        506,
        R.string.download_flag_crc,
        R.drawable.costa_rica
    ),
    R.string.download_flag_hrv to DialCode(385, R.string.download_flag_hrv, R.drawable.croatia),
    R.string.download_flag_cub to DialCode(53, R.string.download_flag_cub, R.drawable.cuba),
    R.string.download_flag_cwc to DialCode(599, R.string.download_flag_cwc, R.drawable.curacao),
    R.string.download_flag_cyp to DialCode(357, R.string.download_flag_cyp, R.drawable.cyprus),
    R.string.download_flag_cze to DialCode(
        420,
        R.string.download_flag_cze,
        R.drawable.czech_republic
    ),
    R.string.download_flag_cdg to DialCode(
        243,
        R.string.download_flag_cdg,
        R.drawable.congo_democratic
    ),
    R.string.download_flag_dnk to DialCode(45, R.string.download_flag_dnk, R.drawable.denmark),
    R.string.download_flag_djt to DialCode(253, R.string.download_flag_djt, R.drawable.djibouti),
    R.string.download_flag_dmc to DialCode(
        767,
        R.string.download_flag_dmc,
        R.drawable.dominica
    ),
    R.string.download_flag_dom to DialCode(
        809,
        R.string.download_flag_dom,
        R.drawable.dominican_republic
    ),
    R.string.download_flag_tlr to DialCode(670, R.string.download_flag_tlr, R.drawable.timor),
    R.string.download_flag_ecr to DialCode(593, R.string.download_flag_ecr, R.drawable.ecuador),
    R.string.download_flag_egt to DialCode(20, R.string.download_flag_egt, R.drawable.egypt),
    R.string.download_flag_svr to DialCode(
        503,
        R.string.download_flag_svr,
        R.drawable.el_salvador
    ),
    R.string.download_flag_gqn to DialCode(
        240,
        R.string.download_flag_gqn,
        R.drawable.equatorial_guinea
    ),
    R.string.download_flag_err to DialCode(291, R.string.download_flag_err, R.drawable.eritrea),
    R.string.download_flag_est to DialCode(372, R.string.download_flag_est, R.drawable.estonia),
    R.string.download_flag_etp to DialCode(251, R.string.download_flag_etp, R.drawable.ethiopia),
    R.string.download_flag_fks to DialCode(
        500,
        R.string.download_flag_fks,
        R.drawable.falkland_islands
    ),
    R.string.download_flag_fos to DialCode(
        298,
        R.string.download_flag_fos,
        R.drawable.faroe_islands
    ),
    R.string.download_flag_fjj to DialCode(679, R.string.download_flag_fjj, R.drawable.fiji),
    R.string.download_flag_fin to DialCode(358, R.string.download_flag_fin, R.drawable.finland),
    R.string.download_flag_fra to DialCode(33, R.string.download_flag_fra, R.drawable.france),
    R.string.download_flag_gfn to DialCode(
        594,
        R.string.download_flag_gfn,
        R.drawable.french_guiana
    ),
    R.string.download_flag_pfs to DialCode(
        689,
        R.string.download_flag_pfs,
        R.drawable.french_polynesia
    ),
    R.string.download_flag_gan to DialCode(241, R.string.download_flag_gan, R.drawable.gabon),
    R.string.download_flag_gmb to DialCode(220, R.string.download_flag_gmb, R.drawable.gambia),
    R.string.download_flag_geg to DialCode(995, R.string.download_flag_geg, R.drawable.georgia),
    R.string.download_flag_deu to DialCode(49, R.string.download_flag_deu, R.drawable.germany),
    R.string.download_flag_ghn to DialCode(233, R.string.download_flag_ghn, R.drawable.ghana),
    R.string.download_flag_gir to DialCode(350, R.string.download_flag_gir, R.drawable.gibraltar),
    R.string.download_flag_grc to DialCode(30, R.string.download_flag_grc, R.drawable.greece),
    R.string.download_flag_gld to DialCode(299, R.string.download_flag_gld, R.drawable.greenland),
    R.string.download_flag_gdd to DialCode(
        473,
        R.string.download_flag_gdd,
        R.drawable.grenada
    ),
    R.string.download_flag_gpp to DialCode(
        590,
        R.string.download_flag_gpp,
        R.drawable.guadeloupe
    ),
    R.string.download_flag_gum to DialCode(671, R.string.download_flag_gum, R.drawable.guam),
    R.string.download_flag_gtm to DialCode(
        502,
        R.string.download_flag_gtm,
        R.drawable.guatemala
    ),
    R.string.download_flag_ggy to DialCode(
        44,
        R.string.download_flag_ggy,
        R.drawable.guernsey
    ),
    R.string.download_flag_gnn to DialCode(224, R.string.download_flag_gnn, R.drawable.guinea),
    R.string.download_flag_gws to DialCode(
        245,
        R.string.download_flag_gws,
        R.drawable.guinea_bissau
    ),
    R.string.download_flag_gyn to DialCode(592, R.string.download_flag_gyn, R.drawable.guyana),
    R.string.download_flag_htt to DialCode(509, R.string.download_flag_htt, R.drawable.haiti),
    R.string.download_flag_hns to DialCode(
        504,
        R.string.download_flag_hns,
        R.drawable.honduras
    ),
    R.string.download_flag_hkg to DialCode(
        852,
        R.string.download_flag_hkg,
        R.drawable.hong_kong
    ),
    R.string.download_flag_hun to DialCode(36, R.string.download_flag_hun, R.drawable.hungary),
    R.string.download_flag_isd to DialCode(354, R.string.download_flag_isd, R.drawable.iceland),
    R.string.download_flag_ind to DialCode(91, R.string.download_flag_ind, R.drawable.india),
    R.string.download_flag_idn to DialCode(62, R.string.download_flag_idn, R.drawable.indonesia),
    R.string.download_flag_irn to DialCode(98, R.string.download_flag_irn, R.drawable.iran),
    R.string.download_flag_iqq to DialCode(964, R.string.download_flag_iqq, R.drawable.iraq),
    R.string.download_flag_irl to DialCode(353, R.string.download_flag_irl, R.drawable.ireland),
    R.string.download_flag_imn to DialCode(
        44,
        R.string.download_flag_imn,
        R.drawable.isle_of_mann
    ),
    R.string.download_flag_isr to DialCode(972, R.string.download_flag_isr, R.drawable.israel),
    R.string.download_flag_ita to DialCode(39, R.string.download_flag_ita, R.drawable.italy),
    R.string.download_flag_cit to DialCode(
        225,
        R.string.download_flag_cit,
        R.drawable.ivory_coast
    ),
    R.string.download_flag_jmc to DialCode(
        876,
        R.string.download_flag_jmc,
        R.drawable.jamaica
    ),
    R.string.download_flag_jap to DialCode(81, R.string.download_flag_jap, R.drawable.japan),
    R.string.download_flag_jey to DialCode(44, R.string.download_flag_jey, R.drawable.jersey),
    R.string.download_flag_jon to DialCode(962, R.string.download_flag_jon, R.drawable.jordan),
    R.string.download_flag_kzn to DialCode(7, R.string.download_flag_kzn, R.drawable.kazakhstan),
    R.string.download_flag_key to DialCode(254, R.string.download_flag_key, R.drawable.kenya),
    R.string.download_flag_kit to DialCode(
        686,
        R.string.download_flag_kit,
        R.drawable.kiribati
    ),
    R.string.download_flag_kwt to DialCode(965, R.string.download_flag_kwt, R.drawable.kuwait),
    R.string.download_flag_kgn to DialCode(
        996,
        R.string.download_flag_kgn,
        R.drawable.kyrgystan
    ),
    R.string.download_flag_las to DialCode(856, R.string.download_flag_las, R.drawable.laos),
    R.string.download_flag_lva to DialCode(371, R.string.download_flag_lva, R.drawable.latvia),
    R.string.download_flag_lbn to DialCode(961, R.string.download_flag_lbn, R.drawable.lebanon),
    R.string.download_flag_lsh to DialCode(
        266,
        R.string.download_flag_lsh,
        R.drawable.lesotho
    ),
    R.string.download_flag_lrr to DialCode(
        231,
        R.string.download_flag_lrr,
        R.drawable.liberia
    ),
    R.string.download_flag_lyy to DialCode(218, R.string.download_flag_lyy, R.drawable.libya),
    R.string.download_flag_lin to DialCode(
        423,
        R.string.download_flag_lin,
        R.drawable.liechtenstein
    ),
    R.string.download_flag_ltu to DialCode(
        370,
        R.string.download_flag_ltu,
        R.drawable.lithuania
    ),
    R.string.download_flag_lux to DialCode(
        352,
        R.string.download_flag_lux,
        R.drawable.luxembourg
    ),
    R.string.download_flag_mac to DialCode(853, R.string.download_flag_mac, R.drawable.macau),
    R.string.download_flag_mkn to DialCode(
        389,
        R.string.download_flag_mkn,
        R.drawable.macedonia
    ),
    R.string.download_flag_mgr to DialCode(
        261,
        R.string.download_flag_mgr,
        R.drawable.madagaskar
    ),
    R.string.download_flag_mww to DialCode(
        265,
        R.string.download_flag_mww,
        R.drawable.malawi
    ),
    R.string.download_flag_mys to DialCode(60, R.string.download_flag_mys, R.drawable.malaysia),
    R.string.download_flag_mvs to DialCode(960, R.string.download_flag_mvs, R.drawable.maldives),
    R.string.download_flag_mll to DialCode(223, R.string.download_flag_mll, R.drawable.mali),
    R.string.download_flag_mlt to DialCode(356, R.string.download_flag_mlt, R.drawable.malta),
    R.string.download_flag_mhs to DialCode(
        692,
        R.string.download_flag_mhs,
        R.drawable.marshall_islands
    ),
    R.string.download_flag_mtq to DialCode(
        596,
        R.string.download_flag_mtq,
        R.drawable.martinique
    ),
    R.string.download_flag_mrn to DialCode(
        222,
        R.string.download_flag_mrn,
        R.drawable.mauritania
    ),
    R.string.download_flag_mus to DialCode(230, R.string.download_flag_mus, R.drawable.mauriutus),
    R.string.download_flag_ytt to DialCode(262, R.string.download_flag_ytt, R.drawable.mayotte),
    R.string.download_flag_mex to DialCode(52, R.string.download_flag_mex, R.drawable.mexico),
    R.string.download_flag_fms to DialCode(
        691,
        R.string.download_flag_fms,
        R.drawable.micronesia
    ),
    R.string.download_flag_mdv to DialCode(373, R.string.download_flag_mdv, R.drawable.moldova),
    R.string.download_flag_mcc to DialCode(377, R.string.download_flag_mcc, R.drawable.monaco),
    R.string.download_flag_mnl to DialCode(976, R.string.download_flag_mnl, R.drawable.mongolia),
    R.string.download_flag_mer to DialCode(
        382,
        R.string.download_flag_mer,
        R.drawable.montenegro
    ),
    R.string.download_flag_mst to DialCode(
        664,
        R.string.download_flag_mst,
        R.drawable.montserrat
    ),
    R.string.download_flag_mar to DialCode(212, R.string.download_flag_mar, R.drawable.morocco),
    R.string.download_flag_mzq to DialCode(
        258,
        R.string.download_flag_mzq,
        R.drawable.mozambique
    ),
    R.string.download_flag_mmr to DialCode(95, R.string.download_flag_mmr, R.drawable.myanmar),
    R.string.download_flag_nab to DialCode(264, R.string.download_flag_nab, R.drawable.namibia),
    R.string.download_flag_nrr to DialCode(674, R.string.download_flag_nrr, R.drawable.nauru),
    R.string.download_flag_npl to DialCode(977, R.string.download_flag_npl, R.drawable.nepal),
    R.string.download_flag_nld to DialCode(
        31,
        R.string.download_flag_nld,
        R.drawable.netherlands
    ),
    R.string.download_flag_ncn to DialCode(
        687,
        R.string.download_flag_ncn,
        R.drawable.new_caledonia
    ),
    R.string.download_flag_nzl to DialCode(
        64,
        R.string.download_flag_nzl,
        R.drawable.new_zeland
    ),
    R.string.download_flag_nic to DialCode(505, R.string.download_flag_nic, R.drawable.nicaragua),
    R.string.download_flag_ner to DialCode(227, R.string.download_flag_ner, R.drawable.niger),
    R.string.download_flag_nig to DialCode(234, R.string.download_flag_nig, R.drawable.nigeria),
    R.string.download_flag_nun to DialCode(683, R.string.download_flag_nun, R.drawable.niue),
    R.string.download_flag_nfd to DialCode(
        672,
        R.string.download_flag_nfd,
        R.drawable.norfolk_island
    ),
    R.string.download_flag_kpr to DialCode(
        850,
        R.string.download_flag_kpr,
        R.drawable.north_korea
    ),
    R.string.download_flag_mps to DialCode(
        670,
        R.string.download_flag_mps,
        R.drawable.northen_mariana_islands
    ),
    R.string.download_flag_nor to DialCode(47, R.string.download_flag_nor, R.drawable.norway),
    R.string.download_flag_omn to DialCode(968, R.string.download_flag_omn, R.drawable.oman),
    R.string.download_flag_pkn to DialCode(92, R.string.download_flag_pkn, R.drawable.pakistan),
    R.string.download_flag_pwl to DialCode(680, R.string.download_flag_pwl, R.drawable.palau),
    R.string.download_flag_psy to DialCode(
        970,
        R.string.download_flag_psy,
        R.drawable.palestine
    ),
    R.string.download_flag_pan to DialCode(507, R.string.download_flag_pan, R.drawable.panama),
    R.string.download_flag_pgn to DialCode(
        675,
        R.string.download_flag_pgn,
        R.drawable.papua_new_guinea
    ),
    R.string.download_flag_pyy to DialCode(
        595,
        R.string.download_flag_pyy,
        R.drawable.paraguay
    ),
    R.string.download_flag_per to DialCode(51, R.string.download_flag_per, R.drawable.peru),
    R.string.download_flag_phl to DialCode(
        63,
        R.string.download_flag_phl,
        R.drawable.philippines
    ),
    R.string.download_flag_pnn to DialCode(
        870,
        R.string.download_flag_pnn,
        R.drawable.pitcairn_island
    ),
    R.string.download_flag_pol to DialCode(48, R.string.download_flag_pol, R.drawable.poland),
    R.string.download_flag_prt to DialCode(
        351,
        R.string.download_flag_prt,
        R.drawable.portugal
    ),
    R.string.download_flag_prc to DialCode(
        787,
        R.string.download_flag_prc,
        R.drawable.puerto_rico
    ),
    R.string.download_flag_qar to DialCode(974, R.string.download_flag_qar, R.drawable.qatar),
    R.string.download_flag_cgg to DialCode(
        242,
        R.string.download_flag_cgg,
        R.drawable.congo
    ),
    R.string.download_flag_ren to DialCode(
        262,
        R.string.download_flag_ren,
        R.drawable.reunion
    ),
    R.string.download_flag_rom to DialCode(40, R.string.download_flag_rom, R.drawable.romania),
    R.string.download_flag_rus to DialCode(7, R.string.download_flag_rus, R.drawable.russia),
    R.string.download_flag_rwd to DialCode(250, R.string.download_flag_rwd, R.drawable.rwanda),
    R.string.download_flag_bly to DialCode(
        590,
        R.string.download_flag_bly,
        R.drawable.france
    ),
    R.string.download_flag_shn to DialCode(
        290,
        R.string.download_flag_shn,
        R.drawable.saint_helena
    ),
    R.string.download_flag_kns to DialCode(
        869,
        R.string.download_flag_kns,
        R.drawable.saint_kitts
    ),
    R.string.download_flag_lcc to DialCode(
        758,
        R.string.download_flag_lcc,
        R.drawable.saint_lucia
    ),
    R.string.download_flag_mfn to DialCode(
        590,
        R.string.download_flag_mfn,
        R.drawable.france
    ),
    R.string.download_flag_pmn to DialCode(
        508,
        R.string.download_flag_pmn,
        R.drawable.saint_pierre_miquelon
    ),
    R.string.download_flag_vcs to DialCode(
        784,
        R.string.download_flag_vcs,
        R.drawable.saint_vincent_grenadines
    ),
    R.string.download_flag_wsm to DialCode(
        685,
        R.string.download_flag_wsm,
        R.drawable.samoa_american
    ),
    R.string.download_flag_smn to DialCode(
        378,
        R.string.download_flag_smn,
        R.drawable.san_marino
    ),
    R.string.download_flag_stp to DialCode(
        239,
        R.string.download_flag_stp,
        R.drawable.sao_tome_principe
    ),
    R.string.download_flag_sab to DialCode(
        966,
        R.string.download_flag_sab,
        R.drawable.saudi_arabia
    ),
    R.string.download_flag_snl to DialCode(221, R.string.download_flag_snl, R.drawable.senegal),
    R.string.download_flag_rsb to DialCode(381, R.string.download_flag_rsb, R.drawable.serbia),
    R.string.download_flag_scs to DialCode(
        248,
        R.string.download_flag_scs,
        R.drawable.seychelles
    ),
    R.string.download_flag_sln to DialCode(
        232,
        R.string.download_flag_sln,
        R.drawable.sierra_leone
    ),
    R.string.download_flag_sgp to DialCode(65, R.string.download_flag_sgp, R.drawable.singapore),
    R.string.download_flag_sxn to DialCode(
        599,
        R.string.download_flag_sxn,
        R.drawable.sint_maarten
    ),
    R.string.download_flag_svk to DialCode(421, R.string.download_flag_svk, R.drawable.slovakia),
    R.string.download_flag_svn to DialCode(386, R.string.download_flag_svn, R.drawable.slovenia),
    R.string.download_flag_sbs to DialCode(
        677,
        R.string.download_flag_sbs,
        R.drawable.solomon_islands
    ),
    R.string.download_flag_sol to DialCode(252, R.string.download_flag_sol, R.drawable.somalia),
    R.string.download_flag_zaf to DialCode(
        27,
        R.string.download_flag_zaf,
        R.drawable.south_africa
    ),
    R.string.download_flag_kor to DialCode(82, R.string.download_flag_kor, R.drawable.korea),
    R.string.download_flag_ssn to DialCode(211, R.string.download_flag_ssn, R.drawable.sudan),
    R.string.download_flag_esp to DialCode(34, R.string.download_flag_esp, R.drawable.spain),
    R.string.download_flag_lkk to DialCode(
        94,
        R.string.download_flag_lkk,
        R.drawable.sri_lanka
    ),
    R.string.download_flag_sdn to DialCode(249, R.string.download_flag_sdn, R.drawable.sudan),
    R.string.download_flag_srm to DialCode(
        597,
        R.string.download_flag_srm,
        R.drawable.suriname
    ),
    R.string.download_flag_sjn to DialCode(47, R.string.download_flag_sjn, R.drawable.norway),
    R.string.download_flag_szd to DialCode(
        268,
        R.string.download_flag_szd,
        R.drawable.swaziland
    ),
    R.string.download_flag_swe to DialCode(46, R.string.download_flag_swe, R.drawable.sweden),
    R.string.download_flag_che to DialCode(
        41,
        R.string.download_flag_che,
        R.drawable.switzerland
    ),
    R.string.download_flag_syr to DialCode(963, R.string.download_flag_syr, R.drawable.syria),
    R.string.download_flag_twn to DialCode(886, R.string.download_flag_twn, R.drawable.taiwan),
    R.string.download_flag_tjn to DialCode(
        992,
        R.string.download_flag_tjn,
        R.drawable.tajikistan
    ),
    R.string.download_flag_tzn to DialCode(
        255,
        R.string.download_flag_tzn,
        R.drawable.tanzania
    ),
    R.string.download_flag_tha to DialCode(66, R.string.download_flag_tha, R.drawable.thailand),
    R.string.download_flag_tgg to DialCode(228, R.string.download_flag_tgg, R.drawable.togo),
    R.string.download_flag_tkl to DialCode(690, R.string.download_flag_tkl, R.drawable.tokelau),
    R.string.download_flag_tog to DialCode(676, R.string.download_flag_tog, R.drawable.tonga),
    R.string.download_flag_ttg to DialCode(
        868,
        R.string.download_flag_ttg,
        R.drawable.trinidad_tobago
    ),
    R.string.download_flag_tns to DialCode(
        216,
        R.string.download_flag_tns,
        R.drawable.tunisia
    ),
    R.string.download_flag_try to DialCode(90, R.string.download_flag_try, R.drawable.turkey),
    R.string.download_flag_tmn to DialCode(
        993,
        R.string.download_flag_tmn,
        R.drawable.turkmenistan
    ),
    R.string.download_flag_tcs to DialCode(
        649,
        R.string.download_flag_tcs,
        R.drawable.turks_caicos_islands
    ),
    R.string.download_flag_tvl to DialCode(688, R.string.download_flag_tvl, R.drawable.tuvalu),
    R.string.download_flag_vis to DialCode(
        340,
        R.string.download_flag_vis,
        R.drawable.virgin_islands_us
    ),
    R.string.download_flag_ugd to DialCode(256, R.string.download_flag_ugd, R.drawable.uganda),
    R.string.download_flag_uan to DialCode(380, R.string.download_flag_uan, R.drawable.ukraine),
    R.string.download_flag_aes to DialCode(
        971,
        R.string.download_flag_aes,
        R.drawable.united_arab_emirates
    ),
    R.string.download_flag_gbr to DialCode(
        44,
        R.string.download_flag_gbr,
        R.drawable.united_kingdom
    ),
    R.string.download_flag_ums to DialCode(
        1,
        R.string.download_flag_ums,
        R.drawable.united_states_minor_outlying_islands
    ),
    R.string.download_flag_uyy to DialCode(598, R.string.download_flag_uyy, R.drawable.uruguay),
    R.string.download_flag_uzn to DialCode(
        998,
        R.string.download_flag_uzn,
        R.drawable.uzbekistan
    ),
    R.string.download_flag_vut to DialCode(678, R.string.download_flag_vut, R.drawable.vanuatu),
    R.string.download_flag_van to DialCode(379, R.string.download_flag_van, R.drawable.vatican_city),
    R.string.download_flag_ven to DialCode(58, R.string.download_flag_ven, R.drawable.venezuela),
    R.string.download_flag_vnm to DialCode(84, R.string.download_flag_vnm, R.drawable.vietnam),
    R.string.download_flag_wfn to DialCode(
        681,
        R.string.download_flag_wfn,
        R.drawable.wallis_futuna_islands
    ),
    R.string.download_flag_ehr to DialCode(
        212,
        R.string.download_flag_ehr,
        R.drawable.western_sahara
    ),
    R.string.download_flag_yen to DialCode(967, R.string.download_flag_yen, R.drawable.yemen),
    R.string.download_flag_zmb to DialCode(260, R.string.download_flag_zmb, R.drawable.zambia),
    R.string.download_flag_zww to DialCode(263, R.string.download_flag_zww, R.drawable.zimbabwe)
)

/**
 * Reverse index from dial code to every DialCode that uses it. It must stay below
 * dialCodeMapByTranslationKey in this file, because top-level properties are initialised in
 * textual order, and reading the other map before it is assigned would fail at class
 * initialisation. groupBy keeps encounter order both for the keys and within each list, and the
 * values come in the source map's insertion order. So get(1) is [usa, can, ums] with the usa entry
 * first, and get(44) is [ggy, imn, jey, gbr], so first() on it returns the ggy entry, not gbr.
 * Reordering entries in the source map therefore changes which DialCode a caller taking first()
 * receives. groupBy never produces an empty list, so a code that appears in the table always maps
 * to at least one entry. A code that appears nowhere, such as 0 or a negative number, makes get
 * return null rather than an empty list. The list sizes add up to the size of
 * dialCodeMapByTranslationKey, since every value lands in exactly one group.
 */
val dialCodeMapByDialCode: Map<Int, List<DialCode>> =
    dialCodeMapByTranslationKey.values.toList().groupBy { it.dialCode }

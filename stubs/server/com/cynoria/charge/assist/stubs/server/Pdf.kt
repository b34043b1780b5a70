// Stand-in of the app's backend (a server that commands charge points), for local runs and tests.
// This file: receipts and transaction overviews as minimal one-page PDF files written by hand.
package com.cynoria.charge.assist.stubs.server

import java.util.Locale

internal object PdfWriter {
    private const val MAX_LINES = 50

    private fun esc(s: String) = buildString {
        for (c in s) when {
            c == '\\' || c == '(' || c == ')' -> append('\\').append(c)
            c.code in 32..126 -> append(c)
            else -> append('?')
        }
    }

    /** A one-page A4 PDF: a title and lines of Helvetica text, with a correct cross-reference table. */
    fun page(title: String, lines: List<String>): ByteArray {
        val shown = if (lines.size <= MAX_LINES) lines else lines.take(MAX_LINES - 1) + "... and ${lines.size - MAX_LINES + 1} more lines"
        val stream = buildString {
            append("BT\n/F1 16 Tf\n50 790 Td\n(").append(esc(title)).append(") Tj\n/F1 10 Tf\n14 TL\nT*\n")
            shown.forEach { append("T* (").append(esc(it)).append(") Tj\n") }
            append("ET")
        }
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
            "<< /Length ${stream.length} >>\nstream\n$stream\nendstream",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format(Locale.US, "%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    private fun money(currency: String, v: Double) = String.format(Locale.US, "%s %.2f", currency, v)
    private fun day(ms: Long) = fmt(ms, "yyyy-MM-dd HH:mm 'UTC'")
    private fun pmText(s: Session) = listOfNotNull(s.pm.str("type"), s.pm.str("cardShortHint") ?: s.pm.str("cardHint")).joinToString(" ")

    fun receipt(s: Session, t: Long): Pdf {
        val start = s.startTime(t) ?: s.requestedAt
        val end = s.endTime(t) ?: t
        val total = s.cost(t)
        val vat = s.vat(total)
        val c = s.connector
        val minutes = (end - start) / 60_000
        val lines = listOf(
            "Receipt number: ${s.receiptNumber}",
            "Charge session: ${s.id}",
            "Location: ${s.evse.loc.name}, ${s.evse.loc.address}, ${s.evse.loc.postalCode} ${s.evse.loc.city}",
            "Operator: ${s.evse.loc.operatorName}",
            "Charge point: ${s.evse.uid} (${s.evse.name}), connector ${c.str("id")}, ${c.str("standard")} ${c.str("powerType")} ${c.num("kw")} kW",
            "Start: ${day(start)}",
            "End: ${day(end)}",
            "Duration: ${minutes / 60} h ${minutes % 60} min",
            String.format(Locale.US, "Energy: %.3f kWh", s.kwh(t)),
            "Tariff: ${s.tariff.text}",
        ) + listOfNotNull(s.couponCode?.let { "Coupon: $it (-${s.couponPercent.toInt()}%)" }) + listOf(
            "Total excl. VAT: ${money(s.tariff.currency, total - vat)}",
            "VAT ${s.tariff.vat.toInt()}%: ${money(s.tariff.currency, vat)}",
            "Total incl. VAT: ${money(s.tariff.currency, total)}",
            "Paid with: ${pmText(s)}",
        )
        return Pdf(page("Charging receipt ${s.receiptNumber}", lines), "receipt-${s.receiptNumber}.pdf")
    }

    fun overview(sessions: List<Session>, t: Long, from: Long?, to: Long?, exportTime: String?): Pdf {
        val lines = mutableListOf(
            "Period: ${from?.let(::day) ?: "all"} - ${to?.let(::day) ?: day(t)}",
            "Exported: ${exportTime ?: day(t)}",
            "Sessions: ${sessions.size}",
            "",
        )
        sessions.forEach { s ->
            lines += String.format(Locale.US, "%s  %s  %s  %.3f kWh  %s  %s", day(s.startTime(t) ?: s.requestedAt), s.id,
                s.evse.loc.name, s.kwh(t), money(s.tariff.currency, s.cost(t)), pmText(s))
        }
        lines += ""
        sessions.groupBy { it.tariff.currency }.forEach { (cur, list) ->
            val total = list.sumOf { it.cost(t) }
            lines += String.format(Locale.US, "Total %s: %.3f kWh, %s incl. VAT", cur, list.sumOf { it.kwh(t) }, money(cur, total))
        }
        return Pdf(page("Transaction overview", lines), "transaction-overview.pdf")
    }
}

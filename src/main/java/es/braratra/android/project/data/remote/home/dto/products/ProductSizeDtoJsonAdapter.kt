/*
 * Reads and writes ProductSizeDto for Moshi across nine keys that match the property names. Four
 * delegate adapters (Long, String, Int and FuturePriceDto) come from the Moshi instance at
 * construction. The string adapter is reused for name, partnumber, the three price fields and
 * backSoon. fromJson collects each value into a local variable and builds the DTO once the object
 * closes. toJson writes all nine keys in the same order as the options table.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ProductSizeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProductSizeDto>() {
  /**
   * Position in this list is the index that selectName returns, so sku is 0 and backSoon is 8;
   * inserting a key without shifting the when branches would misroute values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sku", "name", "partnumber",
      "position", "price", "oldPrice", "vipPrice", "futurePrice", "backSoon")

  /**
   * Boxed Long lets sku be null; the numeric value must fit in a 64-bit long.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "sku")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "position")

  /**
   * The nested futurePrice object is handed whole to whatever adapter Moshi provides for
   * FuturePriceDto, so its inner keys are parsed there and not here.
   */
  private val nullableFuturePriceDtoAdapter: JsonAdapter<FuturePriceDto?> =
      moshi.adapter(FuturePriceDto::class.java, emptySet(), "futurePrice")

  /**
   * 36 is 21 prefix characters, plus 14 for ProductSizeDto, plus 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProductSizeDto").append(')') }

  public override fun fromJson(reader: JsonReader): ProductSizeDto {
    // Each value starts as null and stays null when its key is absent; a repeated key keeps the
    // last value read.
    var sku: Long? = null
    var name: String? = null
    var partnumber: String? = null
    var position: Int? = null
    var price: String? = null
    var oldPrice: String? = null
    var vipPrice: String? = null
    var futurePrice: FuturePriceDto? = null
    var backSoon: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sku = nullableLongAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> partnumber = nullableStringAdapter.fromJson(reader)
        3 -> position = nullableIntAdapter.fromJson(reader)
        4 -> price = nullableStringAdapter.fromJson(reader)
        5 -> oldPrice = nullableStringAdapter.fromJson(reader)
        6 -> vipPrice = nullableStringAdapter.fromJson(reader)
        7 -> futurePrice = nullableFuturePriceDtoAdapter.fromJson(reader)
        8 -> backSoon = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name has to be skipped before the value, since the reader is still positioned on
          // the name when selectName returns -1.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductSizeDto(
        sku = sku,
        name = name,
        partnumber = partnumber,
        position = position,
        price = price,
        oldPrice = oldPrice,
        vipPrice = vipPrice,
        futurePrice = futurePrice,
        backSoon = backSoon
    )
  }

  public override fun toJson(writer: JsonWriter, value: ProductSizeDto?) {
    // Rejects a null DTO; only the fields inside it may be null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether null fields appear as "key": null or are dropped depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("sku")
    nullableLongAdapter.toJson(writer, value.sku)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("partnumber")
    nullableStringAdapter.toJson(writer, value.partnumber)
    writer.name("position")
    nullableIntAdapter.toJson(writer, value.position)
    writer.name("price")
    nullableStringAdapter.toJson(writer, value.price)
    writer.name("oldPrice")
    nullableStringAdapter.toJson(writer, value.oldPrice)
    writer.name("vipPrice")
    nullableStringAdapter.toJson(writer, value.vipPrice)
    writer.name("futurePrice")
    // The nested object is written through the FuturePriceDto adapter, which decides its inner
    // keys.
    nullableFuturePriceDtoAdapter.toJson(writer, value.futurePrice)
    writer.name("backSoon")
    nullableStringAdapter.toJson(writer, value.backSoon)
    writer.endObject()
  }
}

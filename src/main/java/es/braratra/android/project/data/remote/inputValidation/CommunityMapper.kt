/*
 * Converts the community DTOs into business objects, filling every missing value with an empty
 * string, 0, 0.0 or false. A benefit and its nested detail, provider and address are always built,
 * even from a null DTO. Booking lists keep their order and carry the pagination numbers. An error
 * body takes two steps: toErrorResponse reads the raw text into a DTO, falling back when it can't,
 * and toErrorBo then turns that DTO into the model.
 */
package es.braratra.android.project.data.remote.inputValidation

import com.squareup.moshi.Moshi
import es.braratra.android.project.data.model.inputValidation.AddressBo
import es.braratra.android.project.data.model.inputValidation.BenefitBo
import es.braratra.android.project.data.model.inputValidation.BenefitBookingDataBo
import es.braratra.android.project.data.model.inputValidation.BookingBo
import es.braratra.android.project.data.model.inputValidation.DetailedInfoBo
import es.braratra.android.project.data.model.inputValidation.PaginationBo
import es.braratra.android.project.data.model.inputValidation.ProviderBo
import es.braratra.android.project.data.model.inputValidation.error.CommunityErrorResponseBo
import es.braratra.android.project.data.model.inputValidation.sealed.BookingStatus
import es.braratra.android.project.data.remote.inputValidation.dto.BenefitBookingDataDto
import es.braratra.android.project.data.remote.inputValidation.dto.BenefitDto
import es.braratra.android.project.data.remote.inputValidation.dto.error.CommunityErrorResponseDto
import es.braratra.android.project.data.remote.inputValidation.dto.error.CommunityErrorResponseDtoJsonAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The community (benefits and bookings) answers of the server as the app's business objects. */
object CommunityMapper {

    /**
     * Created on the first toErrorResponse call and reused after that.
     */
    private val errorAdapter by lazy { CommunityErrorResponseDtoJsonAdapter(Moshi.Builder().build()) }

    /**
     * A null dto gives a BenefitBo with empty texts and no tags; null tag entries are dropped.
     */
    fun toBenefitBo(dto: BenefitDto?): BenefitBo = BenefitBo(
        id = dto?.id.orEmpty(),
        subtype = dto?.subtype.orEmpty(),
        name = dto?.name.orEmpty(),
        tags = dto?.tags.orEmpty().filterNotNull(),
        detailedInfo = dto?.detailedInfo.let { info ->
            DetailedInfoBo(
                subtype = info?.subtype.orEmpty(),
                provider = info?.provider.let { provider ->
                    val address = provider?.address
                    // The provider and address are built even when they are missing, with latitude
                    // and longitude 0.0, so callers can't tell a missing location from the point
                    // 0.0, 0.0.
                    ProviderBo(
                        provider?.name.orEmpty(), provider?.description.orEmpty(),
                        AddressBo(
                            address?.street.orEmpty(), address?.city.orEmpty(), address?.postalCode.orEmpty(),
                            address?.state.orEmpty(), address?.country.orEmpty(), address?.latitude ?: 0.0,
                            address?.longitude ?: 0.0, address?.url.orEmpty()
                        )
                    )
                },
                category = info?.category.orEmpty(),
                startDateTime = info?.startDateTime.orEmpty(),
                startDateCalendar = calendar(info?.startDateTime),
                endDateTime = info?.endDateTime.orEmpty(),
                endDateCalendar = calendar(info?.endDateTime),
                durationPeriod = info?.durationPeriod.orEmpty(),
                capacity = info?.capacity ?: 0,
                occupancy = info?.occupancy ?: 0,
            )
        },
    )

    /**
     * A null list or null entries give fewer benefits, never an error: [a, null, b] gives two.
     */
    fun toBenefitBoList(list: List<BenefitDto?>?): List<BenefitBo> = list.orEmpty().filterNotNull().map { toBenefitBo(it) }

    /**
     * A missing bookings list gives no bookings, and a missing pagination gives a total, offset
     * and limit of 0.
     */
    fun toBenefitBookingDataBo(dto: BenefitBookingDataDto): BenefitBookingDataBo = BenefitBookingDataBo(
        bookings = dto.bookings.orEmpty().map {
            // The arguments are positional and follow BookingBo's constructor. A missing userId
            // becomes 0L, and the status text goes through BookingStatus.newInstance, as an empty
            // string when absent.
            BookingBo(
                it.userId ?: 0L, it.firstName.orEmpty(), it.lastName.orEmpty(), it.phone.orEmpty(), it.email.orEmpty(),
                BookingStatus.newInstance(it.status.orEmpty()), it.registrationDateTime.orEmpty(),
                it.waitListingDateTime.orEmpty(), it.hash.orEmpty()
            )
        },
        pagination = PaginationBo(dto.pagination?.total ?: 0, dto.pagination?.offset ?: 0, dto.pagination?.limit ?: 0),
    )

    /** The server's error body; one that can't be read carries [fallbackMessage] as its detail. */
    fun toErrorResponse(body: String, fallbackMessage: String): CommunityErrorResponseDto =
        runCatching { errorAdapter.fromJson(body) }.getOrNull()
            ?: CommunityErrorResponseDto(type = null, status = null, title = null, detail = fallbackMessage)

    /**
     * A missing type, title or detail becomes empty, and a missing status becomes 0.
     */
    fun toErrorBo(dto: CommunityErrorResponseDto): CommunityErrorResponseBo =
        CommunityErrorResponseBo(dto.type.orEmpty(), dto.status ?: 0, dto.title.orEmpty(), dto.detail.orEmpty())

    /**
     * Keeps the current time when the text is null, empty or doesn't match; otherwise it holds the
     * parsed moment in the device zone.
     */
    private fun calendar(date: String?): Calendar = Calendar.getInstance().apply {
        // runCatching catches the ParseException from unreadable text, so no date stops the
        // mapping.
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(date.orEmpty()) }
            .getOrNull()?.let { time = it }
    }
}

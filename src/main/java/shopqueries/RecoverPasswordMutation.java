package shopqueries;

import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;

/**
 * Asks the store to e-mail a password-reset link to the address; the answer lists any errors.
 */
public class RecoverPasswordMutation implements GraphQlBuilder.MutationBuilder {
    public final String email;

    public RecoverPasswordMutation(String email) {
        this.email = email;
    }

    @Override
    public void define(GraphQlBuilder.GraphQlWriter writer) {
        writer.field("customerRecover");
        // The field reads customerRecover(email:"…"){customerUserErrors{code,field,message}}, with
        // the e-mail written by appendQuotedString.
        writer.buffer.append("(email:");
        GraphQlUtil.appendQuotedString(writer.buffer, email);
        writer.buffer.append("){customerUserErrors{code,field,message}}");
    }
}
